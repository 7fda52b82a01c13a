/*
 * Holds one process-wide set of recovery tasks, looked up by file record id. Callers fill it with
 * addTask, update tasks by id and poll it for progress. The set handles single operations
 * concurrently, and compound find-then-act steps also lock on it so they do not interleave.
 */
package unnamed;

import com.ralvotix.core.recover.base.RecoverTask;
import com.ralvotix.core.recover.base.RecoverTaskStatus;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class RecoverTaskManager2 {
    private static final Set<RecoverTask> tasks = ConcurrentHashMap.newKeySet();

    public static void addTask(RecoverTask task) {
        // Replaces any task that has the same file record id, so the set holds at most one task
        // per id as long as every addition comes through here. A stored task with a null id throws
        // inside the filter.
        synchronized (tasks) {
            tasks.stream().filter(task1 -> task1.getFileRecordId().equals(task.getFileRecordId()))
                    .findAny()
                    .ifPresent(task1 -> tasks.remove(task1));
            tasks.add(task);
        }
    }

    public static void clearTasks() {
        tasks.clear();
    }

    /**
     * Returns the live set, not a copy, so callers see later changes.
     */
    public static Set<RecoverTask> getTasks() {
        return tasks;
    }

    public static long getTaskCount() {
        return tasks.size();
    }


    public static void updateStatus(String recordId, RecoverTaskStatus status) {
        synchronized (tasks) {
            tasks.stream().filter(task -> task.getFileRecordId().equals(recordId))
                    .findAny()
                    .ifPresent(task -> {
                        task.setStatus(status);
                    });
        }
    }


    public static void updateProcess(String recordId, String process) {
        synchronized (tasks) {
            tasks.stream().filter(task -> task.getFileRecordId().equals(recordId))
                    .findAny()
                    .ifPresent(task -> {
                        task.setProcess(process);
                    });
        }
    }


    /**
     * Only RecoverSuccess and RecoverFair count as finished; Waiting, Recovering and a null status
     * do not.
     */
    public static long countFinished() {
        synchronized (tasks) {
            return tasks.stream()
                    .filter(task -> task.getStatus() == RecoverTaskStatus.RecoverSuccess
                            || task.getStatus() == RecoverTaskStatus.RecoverFair)
                    .count();
        }
    }


    /**
     * An empty set gives 0 == 0 and reports true. The two counts are read in separate steps, not
     * under one lock.
     */
    public static boolean allFinished() {
        long total = getTaskCount();
        long completed = countFinished();
        return completed == total;
    }

    /**
     * Null means either no task has this id or the task's status is still null.
     */
    public static RecoverTaskStatus getStatus(String recordId) {
        synchronized (tasks) {
            RecoverTask task = findTask(recordId);
            return (task != null && task.getStatus() != null) ? task.getStatus() : null;
        }
    }

    public static RecoverTask findTask(String recordId) {
        synchronized (tasks) {
            return tasks.stream()
                    .filter(task -> task.getFileRecordId().equals(recordId))
                    .findAny()
                    .orElse(null);
        }
    }

    /**
     * Unlike the other queries, this runs without the lock; a task is active when it is Waiting or
     * Recovering.
     */
    public static Set<String> getActiveRecordIds() {
        return tasks.stream()
                .filter(RecoverTaskManager2::isActive)
                .map(RecoverTask::getFileRecordId)
                .collect(Collectors.toSet());
    }

    private static boolean isActive(RecoverTask task) {
        return isActiveStatus(task.getStatus());
    }

    private static boolean isActiveStatus(RecoverTaskStatus status) {
        return RecoverTaskStatus.Recovering.equals(status) ||
                RecoverTaskStatus.Waiting.equals(status);
    }
}
