// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package V2;

public class b_2 {
    public static void c(V2.b_2 target) {}
    public static void a(V2.b_2 target, String value) {}
}
