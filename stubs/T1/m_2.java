// Stand-in for an outside ad/video SDK class (not the real SDK): only the members the game's dispatchers call.
package T1;

public class m_2 {
    public MB b;

    public static class MB {
        public MM m;
    }

    public static class MM {}
}
