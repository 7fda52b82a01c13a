/*
 * Process-wide registry of upload tasks keyed by scan record id, filled with addTask and updated
 * as uploads progress. Each update sets the task's unHandle flag to mark a change the progress
 * reporter has not shown yet. UploadProgressTask reads the set, reports it and then calls
 * clearUnHandled. Compound steps lock on the concurrent set so they do not interleave.
 */
package unnamed;

import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.UploadTaskStatus;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class UploadTaskManager {
    private static final Set<UploadTask> tasks = ConcurrentHashMap.newKeySet();

    /**
     * Replaces any task that has the same scan record id, keeping at most one per id as long as
     * every addition comes through here.
     */
    public static void addTask(UploadTask task) {
        synchronized (tasks) {
            tasks.stream().filter(task1 -> task1.getScanRecordId().equals(task.getScanRecordId()))
                    .findAny()
                    .ifPresent(task1 -> tasks.remove(task1));
            tasks.add(task);
        }
    }

    public static void clearTasks() {
        tasks.clear();
    }

    /**
     * Returns the live set, not a copy; getActiveTasks builds a new set instead.
     */
    public static Set<UploadTask> getTasks() {
        return tasks;
    }

    public static long getTaskCount() {
        return tasks.size();
    }

    /**
     * An update for an id that has no task is silently dropped.
     */
    public static void updateStatus(String scanRecordId, UploadTaskStatus status) {
        synchronized (tasks) {
            tasks.stream().filter(task -> task.getScanRecordId().equals(scanRecordId))
                    .findAny()
                    .ifPresent(task -> {
                        task.setStatus(status);
                        task.setUnHandle(true);
                    });
        }
    }

    public static void updateFailReason(String scanRecordId, String failReason) {
        synchronized (tasks) {
            tasks.stream().filter(task -> task.getScanRecordId().equals(scanRecordId))
                    .findAny()
                    .ifPresent(task -> {
                        task.setFailReason(failReason);
                        task.setUnHandle(true);
                    });
        }
    }

    public static void updateProcess(String scanRecordId, String process) {
        synchronized (tasks) {
            tasks.stream().filter(task -> task.getScanRecordId().equals(scanRecordId))
                    .findAny()
                    .ifPresent(task -> {
                        task.setProcess(process);
                        task.setUnHandle(true);
                    });
        }
    }

    /**
     * Four statuses count as done: UploadSuccess, UploadFair, FileExcept and NotEnter; Waiting,
     * Uploading and null do not.
     */
    public static long countCompleted() {
        synchronized (tasks) {
            return tasks.stream()
                    .filter(task -> task.getStatus() == UploadTaskStatus.UploadSuccess
                            || task.getStatus() == UploadTaskStatus.UploadFair
                            || task.getStatus() == UploadTaskStatus.FileExcept
                            || task.getStatus() == UploadTaskStatus.NotEnter)
                    .count();
        }
    }

    public static Set<UploadTask> getActiveTasks() {
        synchronized (tasks) {
            return tasks.stream()
                    .filter(UploadTaskManager::isActiveTask)
                    .collect(Collectors.toSet());
        }
    }

    private static boolean isActiveTask(UploadTask t) {
        return isActiveStatus(t.getStatus());
    }

    private static boolean isActiveStatus(UploadTaskStatus status) {
        // Compares with ==, so a null status simply counts as inactive.
        return UploadTaskStatus.Waiting == status ||
                UploadTaskStatus.Uploading == status;
    }

    /**
     * An empty set gives 0 == 0 and returns true, which is why the progress loop checks the task
     * count first. The two counts are taken in separate steps, not under one lock.
     */
    public static boolean allCompleted() {
        long total = getTaskCount();
        long completed = countCompleted();
        new StringBuilder().append("内部 完成 : ").append(completed).append(" 总数 : ").append(total);
        return completed == total;
    }

    /**
     * Null means either no task has this id or the task has no status yet.
     */
    public static UploadTaskStatus getStatus(String scanRecordId) {
        synchronized (tasks) {
            UploadTask task = findTask(scanRecordId);
            return (task != null && task.getStatus() != null) ? task.getStatus() : null;
        }
    }

    public static UploadTask findTask(String scanRecordId) {
        synchronized (tasks) {
            return tasks.stream()
                    .filter(task -> task.getScanRecordId().equals(scanRecordId))
                    .findAny()
                    .orElse(null);
        }
    }

    public static void clearUnHandled() {
        synchronized (tasks) {
            // Collects the flagged tasks and then resets each flag, all under the lock, so an
            // update cannot set a flag between the collection and the reset.
            Set<UploadTask> unHandled = tasks.stream()
                    .filter(UploadTask::getUnHandle)
                    .collect(Collectors.toSet());
            if (!unHandled.isEmpty()) {
                unHandled.forEach(task -> task.setUnHandle(false));
            }
        }
    }

    public static boolean hasActiveUpload() {
        synchronized (tasks) {
            // Matches the same Waiting and Uploading statuses as getActiveTasks but calls equals
            // on the status, so a task with a null status throws here.
            return tasks.size() > 0 ?
                    tasks.stream()
                            .filter(task -> task.getStatus().equals(UploadTaskStatus.Uploading) || task.getStatus().equals(UploadTaskStatus.Waiting))
                            .findAny()
                            .isPresent() :
                    false;
        }
    }

    /**
     * Returns only the ids, in a new set, of tasks that are Waiting or Uploading.
     */
    public static Set<String> getActiveScanRecordIds() {
        synchronized (tasks) {
            return tasks.stream()
                    .filter(UploadTaskManager::hasActiveStatus)
                    .map(UploadTask::getScanRecordId)
                    .collect(Collectors.toSet());
        }
    }

    private static boolean hasActiveStatus(UploadTask task) {
        return isActiveStatus(task.getStatus());
    }
}
