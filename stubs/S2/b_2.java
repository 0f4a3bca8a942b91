// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package S2;

public class b_2 {
    public static void a(S2.b_2 target) {}
}
