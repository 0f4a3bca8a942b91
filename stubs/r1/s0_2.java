// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package r1;

public class s0_2 {
    public TG a;
    public int d;
    public Object e;

    public void b(boolean processed) {}

    public static class TG {
        public void b(int type, Object payload) {}
    }
}
