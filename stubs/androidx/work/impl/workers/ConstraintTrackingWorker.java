// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public WF f;
    public LW g;
    public Object c;
    public final Object d = new Object();
    public boolean e;

    /**
     * Every getter here returns null, whereas the real worker's getInputData,
     * getApplicationContext, getId and getBackgroundExecutor return non-null values.
     */
    public ID getInputData() { return null; }

    public FAC getWorkerFactory() { return null; }

    public android.content.Context getApplicationContext() { return null; }

    public Object getId() { return null; }

    public java.util.concurrent.Executor getBackgroundExecutor() { return null; }

    public static class WF {
        public Object a;

        public boolean h(Object result) { return false; }

        public boolean j(u2.c_2<?> future) { return false; }
    }

    public static class ID {
        public String b(String key) { return null; }
    }

    public static class LW {
        public u2.c_2<Object> startWork() { return null; }
    }

    public static class FAC {
        public LW a(android.content.Context context, String className, Object params) { return null; }
    }
}
