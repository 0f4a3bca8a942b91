// Stand-in for a Kotlin stdlib internal class (not the real stdlib): only the members the game's dispatchers call.
package kotlin.jvm.internal;

public class x_2 {
    public String a(boolean convertPrimitiveToWrapper) { return null; }
}
