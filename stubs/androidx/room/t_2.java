// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package androidx.room;

public class t_2 {
    public void c() {}
}
