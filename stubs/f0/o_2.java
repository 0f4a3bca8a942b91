// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package f0;

public class o_2 {
    public static WM c(android.content.Context context) { return null; }

    public static class WM {
        public DB c;
        public TR j;
    }

    public static class DB {
        public DAO i() { return null; }
    }

    public static class DAO {
        public Object k(String id) { return null; }
    }

    public static class TR {}
}
