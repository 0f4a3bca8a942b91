// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package p0;

public class j_2<V> {
    public boolean cancel(boolean mayInterrupt) { return false; }

    public boolean j(Object future) { return false; }
}
