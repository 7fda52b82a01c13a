/*
 * Lazily created singleton around one single-thread executor, so submitted RepairProgressTask
 * instances run strictly one after another in submission order. It remembers the last submitted
 * task so that cancelCurrent can call setRunning(true) on it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CopyExecutor {
    private final ExecutorService executor;
    private RepairProgressTask currentTask;

    private CopyExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static CopyExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void cancelCurrent() {
        if (currentTask != null) {
            currentTask.setRunning(true);
        }
    }

    public void submitTask(RepairProgressTask runnable) {
        new WeakReference<>(executor).get().submit(runnable);
        currentTask = runnable;
    }

    /**
     * Holder class: INSTANCE is built once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final CopyExecutor INSTANCE = new CopyExecutor();
    }
}
