// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package V1;

public class N_2 {
    public x1.s_2 y;
    public Object r;
    public long z;
    public boolean F;
    public boolean A;
    public int B;
    public NG g;
    public boolean v;

    public void x() {}

    public static class NG {
        public void s(long durationUs, boolean seekable, boolean live) {}
    }
}
