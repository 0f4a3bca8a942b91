// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package r1;

public class G_2 {
    public PI b;
    public int c;
    public boolean d;
    public int e;
    public boolean f;
    public int g;

    public static class PI {
        public TL a;
        public MPI b;
        public long d;
        public long r;
    }

    public static class TL {
        public boolean p() { return false; }

        public void g(Object uid, PR period) {}
    }

    public static class MPI {
        public Object a;

        public boolean a() { return false; }
    }

    public static class PR {
        public long e;
    }
}
