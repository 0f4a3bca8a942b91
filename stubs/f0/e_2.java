// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package f0;

public class e_2 {
    public void b(n0.j_2 id, boolean stop) {}
}
