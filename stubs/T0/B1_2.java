// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T0;

public class B1_2 {
    public B1_2(s2_2 event, String a, String b, String c, Object d, int e, int f) {}
}
