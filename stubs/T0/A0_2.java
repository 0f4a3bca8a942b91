// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T0;

public class A0_2 {
    public A0_2(Q_2.RR renderer, Q_2.LI info) {}
}
