// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package f0;

public class q_2 {
    public FQ q;

    public static class FQ {
        public Object a;
    }
}
