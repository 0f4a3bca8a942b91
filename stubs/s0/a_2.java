// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package s0;

public class a_2 {
}
