// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package androidx.work;

public class CoroutineWorker {
    public static void b(androidx.work.CoroutineWorker worker) {}
}
