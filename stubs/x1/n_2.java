// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package x1;

public class n_2 extends s_2 {
    public n_2(long durationUs) {}
}
