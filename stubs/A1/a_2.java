// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package A1;

public class a_2 {
    public a_2(Object eventTime, v1.d_2 counters, int kind) {}
}
