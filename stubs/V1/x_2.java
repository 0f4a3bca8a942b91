// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package V1;

public class x_2 {
}
