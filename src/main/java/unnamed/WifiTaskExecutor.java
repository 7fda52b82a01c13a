/*
 * Runs Wi-Fi connect tasks one at a time, in submission order, on a single worker thread, and
 * remembers the latest task so cancelCurrentTask can call setRunning(true) on it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WifiTaskExecutor {
    private WifiConnectTask currentTask;

    private final ExecutorService executor;
    private WifiTaskExecutor() {
        // 初始化线程池
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static WifiTaskExecutor getInstance() {
        return ExecutorHolder.instance;
    }

    private static final class ExecutorHolder {
        private static final WifiTaskExecutor instance = new WifiTaskExecutor();
    }


    public void cancelCurrentTask() {
        if(currentTask != null) currentTask.setRunning(true);
    }

    public void submitTask(WifiConnectTask task) {
        new WeakReference<>(executor).get().submit(task);
        // Set after submit, so it names the newest task even before that task starts.
        currentTask = task;
    }
}
