// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package r0;

public class a_2 {
    public static String a;
}
