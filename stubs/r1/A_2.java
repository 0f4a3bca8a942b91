// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package r1;

public class A_2 {
    public AI a;

    public static class AI {
        public AK k;
        public AC q;
        public M_2 K;
    }

    public static class AK {
        public void e(int what, y_2 obj) {}
    }

    public static class AC {
        public ACD d;

        public Object E(V1.x_2 id) { return null; }

        public Object H() { return null; }

        public void I(Object eventTime, int eventFlag, Object event) {}
    }

    public static class ACD {
        public Object e;
    }
}
