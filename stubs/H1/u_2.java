// Stand-in for an outside work-manager library class (not the real library): only the members the game's dispatchers call.
package H1;

public class u_2 {
    public u_2(f0.o_2.TR trackers, androidx.work.impl.workers.ConstraintTrackingWorker worker) {}

    public void S(java.util.List<?> specs) {}

    public boolean v(String id) { return false; }
}
