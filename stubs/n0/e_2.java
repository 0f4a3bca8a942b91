// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package n0;

public class e_2 {
    public Object c_4;
}
