// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package androidx.work;

public class t_2 {
    public static L d() { return null; }

    public static class L {
        public int a;

        public void a(String tag, String message) {}

        public void b(String tag, String message) {}
    }
}
