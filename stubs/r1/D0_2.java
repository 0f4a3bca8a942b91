// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package r1;

public class D0_2 {
}
