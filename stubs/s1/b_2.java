// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package s1;

public class b_2 {
    public b_2(int kind) {}
}
