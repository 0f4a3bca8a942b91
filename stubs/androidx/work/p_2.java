// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package androidx.work;

public class p_2 {
}
