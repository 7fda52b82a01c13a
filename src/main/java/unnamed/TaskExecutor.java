/*
 * Process-wide fixed thread pool for SmbCopyTask jobs, sized to twice the CPU count but no more
 * than five threads. For example, 2 cores give 4 threads and 4 cores give 5. Further tasks wait in
 * the pool's queue.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    protected final int cpuBoundSize = Runtime.getRuntime().availableProcessors()*2;
    protected final int poolSize = Math.min(cpuBoundSize,5);

    private final ExecutorService executor = Executors.newFixedThreadPool(poolSize);

    public static TaskExecutor getInstance() {
        return TaskExecutor.Holder.instance;
    }

    private TaskExecutor() {

    }

    public void submit(SmbCopyTask runnable) {
        new WeakReference<>(executor).get().submit(runnable);
    }

    private static final class Holder {
        private static final TaskExecutor instance = new TaskExecutor();
    }
}
