// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package o0;

public class r_2 {
    public OA a;
    public OD d;

    public static class OA {
        public Object a;
    }

    public static class OD {
        public Object getForegroundInfoAsync() { return null; }
    }
}
