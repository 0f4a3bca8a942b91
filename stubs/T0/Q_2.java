// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T0;

public class Q_2 {
    public QA a;
    public RR b;

    public static class QA {
        public LI j;
    }

    public static class LI {
        public AD e;
        public boolean g;
        public String b;
    }

    public static class AD {
        public boolean B;
        public String j;
        public String k;
    }

    public static class RR {
        public Q_2 p;
        public RB b;
        public RC c;
        public RA a;
        public RD d;

        public void p(LI info) {}

        public void m(LI info, U0.b_2 error) {}

        public void n(LI info, U0.b_2 error) {}

        public void a_6(B1_2 event) {}
    }

    public static class RB {
        public Object a;
    }

    public static class RC {
        public boolean a(AD ad) { return false; }
    }

    public static class RA {
        public String a;
    }

    public static class RD {
        public void b(String a, String b, boolean c, A0_2 callback) {}
    }
}
