// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package u2;

public interface c_2<V> extends java.util.concurrent.Future<V> {
    void addListener(Runnable listener, java.util.concurrent.Executor executor);
}
