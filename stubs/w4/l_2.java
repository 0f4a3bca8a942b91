// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package w4;

public class l_2 {
    public static java.util.List<?> y(Object element) { return null; }
}
