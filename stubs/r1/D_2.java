// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package r1;

public class D_2 {
    public int C;
    public int D;
    public boolean E;
    public int F;
    public G_2.PI a0;
    public int b0;
    public long c0;
    public java.util.List<?> n;
    public G_2.PR m;

    public void z(G_2.PI info, int a, int b, boolean c, int d, long e) {}
}
