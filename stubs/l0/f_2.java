// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package l0;

public class f_2 {
    public Object e;
}
