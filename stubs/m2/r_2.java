// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package m2;

public class r_2 {
}
