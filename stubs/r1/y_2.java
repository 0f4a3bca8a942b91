// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package r1;

public class y_2 {
    public y_2(m2.r_2 info) {}
}
