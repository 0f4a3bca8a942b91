// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package v1;

public class f_2 {
}
