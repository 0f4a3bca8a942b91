// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T0;

public class z4 {
    public static boolean j(Object context) { return false; }
}
