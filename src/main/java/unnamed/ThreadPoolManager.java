/*
 * Holds one process-wide fixed thread pool that runs UploadRunnable tasks. The pool is created
 * when the holder class is first loaded through getInstance.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理器（单例模式），基于 Executors.newFixedThreadPool 构造。
 * <p>
 * 线程数为 CPU 核心数的两倍，最大不超过 5 个线程。
 */
public class ThreadPoolManager {
    /**
     * Twice the processor count, so an 8-core device gives 16.
     */
    protected final int maxThreads = Runtime.getRuntime().availableProcessors() * 2;
    /**
     * Caps the pool at 5: 8 cores give min(16, 5) = 5, while a single core gives 2. It must stay
     * declared after maxThreads because field initializers run in declaration order.
     */
    protected final int corePoolSize = Math.min(maxThreads, 5);

    /**
     * No shutdown is done by this class, so the threads live as long as the process.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(corePoolSize);  // 固定大小线程池

    /**
     * 获取单例。
     */
    public static ThreadPoolManager getInstance() {
        // Holder idiom: INSTANCE is built on the first call, and JVM class initialization
        // guarantees a single instance across threads.
        return InstanceHolder.INSTANCE;
    }

    private ThreadPoolManager() {
    }

    /**
     * 将任务放入线程池中执行。
     *
     * @param runnable 要执行的任务
     */
    public void execute(UploadRunnable runnable) {
        WeakReference<ExecutorService> reference = new WeakReference<ExecutorService>(executor);
        ExecutorService service = reference.get();
        // Tasks beyond the pool size wait in the executor's unbounded queue.
        service.submit(runnable);
    }

    /**
     * 静态内部类持有单例。
     */
    private static final class InstanceHolder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }
}
