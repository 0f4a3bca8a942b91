// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package s1;

public class e_2 {
    public EF f;

    public Object D() { return null; }

    public void I(Object eventTime, int eventFlag, b_2 event) {}

    public static class EF {
        public void d() {}
    }
}
