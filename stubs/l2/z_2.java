// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package l2;

public class z_2 {
    public static Object a;
}
