/*
 * Reports the live upload set every 500 ms and then clears the change flags. It stops when the set
 * is empty, when every task is done, or when the inherited stopped flag is set.
 */
package unnamed;

import android.os.SystemClock;

import com.ralvotix.core.upload.all.UploadCallback;

public class UploadProgressTask extends ScanThread {

    private final UploadCallback callback;

    public UploadProgressTask(UploadCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        while (UploadTaskManager.getTaskCount() > 0
                && !UploadTaskManager.allCompleted()
                && !stopped) {
            callback.onUploadProcess(UploadTaskManager.getTasks());
            UploadTaskManager.clearUnHandled();
            SystemClock.sleep(500);
        }
        // A stopped run skips the finish report and keeps the tasks; otherwise the finish report
        // goes out, even for an empty set, and the manager is emptied.
        if (!stopped) {
            callback.onUploadFinish(UploadTaskManager.getTasks());
            UploadTaskManager.clearUnHandled();
            UploadTaskManager.clearTasks();
        }
    }

}
