// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package k0;

public class b_2 {
    public Object d;
    public Object e;

    public void d(Object key, Object value) {}
}
