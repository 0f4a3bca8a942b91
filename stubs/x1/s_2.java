// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package x1;

public class s_2 {
    public long i() { return 0L; }

    public boolean c() { return false; }
}
