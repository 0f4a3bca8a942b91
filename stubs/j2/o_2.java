// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package j2;

public class o_2 {
    public void a(Object value) {}
}
