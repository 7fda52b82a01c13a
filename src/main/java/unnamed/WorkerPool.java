/*
 * Lazily created singleton thread pool for PathEnqueueTask work, sized at twice the processor
 * count but no more than five. Four cores give min(8, 5) = 5 threads, and two cores give 4.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkerPool {
    protected final int cpuThreads;
    protected final int poolSize;
    private final ExecutorService executor;

    private WorkerPool() {
        cpuThreads = Runtime.getRuntime().availableProcessors() * 2;
        poolSize = Math.min(cpuThreads, 5);
        executor = Executors.newFixedThreadPool(poolSize);
    }

    private static final class SingletonHolder {
        private static final WorkerPool instance = new WorkerPool();
    }

    public static WorkerPool getInstance() {
        return SingletonHolder.instance;
    }

    public void execute(PathEnqueueTask task) {
        // submit keeps any exception inside the Future, which is discarded here, so a failed task
        // is never reported.
        new WeakReference<>(executor).get().submit(task);
    }
}
