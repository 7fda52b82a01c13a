/*
 * Singleton that runs UploadProgressTask instances one at a time on a single thread, in the order
 * they were submitted, and remembers the last one submitted.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadTaskExecutor {
    private UploadProgressTask currentTask;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UploadTaskExecutor(){
    }
    private static final class SingletonHolder {
        private static final UploadTaskExecutor instance = new UploadTaskExecutor();
    }

    public static UploadTaskExecutor getInstance(){
        return SingletonHolder.instance;
    }

    public void submit(UploadProgressTask task) {
        new WeakReference<>(executor).get().submit(task);
        currentTask=task;
    }



    /**
     * Sets the running flag on the last submitted task; before any submit it does nothing.
     */
    public void cancelCurrent() {
        if(currentTask!=null){
            currentTask.setRunning(true);
        }
    }
}
