// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package r1;

public class O_2 {
    public O_2(int kind) {}
}
