// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T2;

public class a_2 {
    public static void a(T2.a_2 target, java.util.HashMap<?, ?> map) {}
}
