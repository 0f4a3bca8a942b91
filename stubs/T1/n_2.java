// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T1;

public class n_2 {
    public static void a(T1.n_2 target, T1.m_2.MM value) {}
}
