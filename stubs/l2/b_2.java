// Stand-in for an outside video player library class (not the real library): only the members the game's dispatchers call.
package l2;

public class b_2 {
    public static void n(String tag, String message, Throwable e) {}
    public static void h(boolean expression) {}
}
