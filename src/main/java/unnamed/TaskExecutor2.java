/*
 * Shares one fixed thread pool for CopyRunnable tasks, sized to twice the core count but capped at
 * 5.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor2 {

    protected final int maxThreads = Runtime.getRuntime().availableProcessors() * 2;

    /**
     * For example, 2 cores give min(4, 5) = 4 threads, while 8 cores give min(16, 5) = 5.
     */
    protected final int poolThreads = Math.min(maxThreads, 5);

    private final ExecutorService executor = Executors.newFixedThreadPool(poolThreads);

    private TaskExecutor2() {
    }

    private static final class InstanceHolder {
        private static final TaskExecutor2 instance = new TaskExecutor2();
    }

    public static TaskExecutor2 getInstance() {
        return InstanceHolder.instance;
    }

    public void execute(CopyRunnable task) {
        // Tasks beyond the pool size wait in the executor's queue.
        new WeakReference<>(executor).get().submit(task);
    }

}
