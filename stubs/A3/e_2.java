// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package A3;

public class e_2 {
}
