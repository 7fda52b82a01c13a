/*
 * Polls RecoverTaskManager2 every 500 ms and reports the task list through onRepairProcess until
 * no task remains, all are finished, or the inherited stopped flag is set.
 */
package unnamed;

import android.os.SystemClock;

import com.ralvotix.core.recover.RepairCallback;

public class RepairProgressTask extends ScanThread {

    private final RepairCallback callback;

    public RepairProgressTask(RepairCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        while (RecoverTaskManager2.getTaskCount() > 0 && !RecoverTaskManager2.allFinished() && !stopped) {
            callback.onRepairProcess(RecoverTaskManager2.getTasks());
            SystemClock.sleep(500);
        }
        // Only an unstopped poller reports completion and clears the task list.
        if (!stopped) {
            callback.onRepairFinish(RecoverTaskManager2.getTasks());
            RecoverTaskManager2.clearTasks();
        }
    }
}
