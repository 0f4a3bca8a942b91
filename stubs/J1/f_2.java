// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package J1;

public class f_2 {
    public final Object a = new Object();
    public boolean l;
    public int k;

    public void a() {}

    public void b(IllegalStateException e) {}
}
