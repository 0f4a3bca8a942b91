// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T0;

public enum s2_2 {
    START
}
