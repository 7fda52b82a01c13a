/*
 * Lazily created singleton holding one fixed thread pool for SmbCopyTask runs; the nested holder
 * class defers creation to the first getInstance call.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {

    protected final int corePoolSize = Runtime.getRuntime().availableProcessors() * 2;
    /**
     * Pool size is twice the processor count, capped at 5: 2 processors give 4 threads, and 3 or
     * more give 5.
     */
    protected final int maxPoolSize = Math.min(corePoolSize, 5);

    private final ExecutorService executor = Executors.newFixedThreadPool(maxPoolSize);

    private ThreadPoolHolder() {
    }

    public void submit(SmbCopyTask task) {
        new WeakReference<>(executor).get().submit(task);
    }

    private static final class SingletonHolder {
        public static final ThreadPoolHolder instance = new ThreadPoolHolder();
    }

    public static ThreadPoolHolder getInstance() {
        return SingletonHolder.instance;
    }
}
