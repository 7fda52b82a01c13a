/*
 * Singleton that queues copy (zip) jobs on TaskExecutor2, with at most one job in flight per file
 * record id. A concurrent id set is shared by all start paths: an id is added before its job is
 * queued and removed in the listener's onFail or onFinish, and a request for an id already present
 * is dropped silently. startCopy reports into RecoverTaskManager2's status table. The two callback
 * variants instead pass the end result, with a StationInfo built from the scan record, to
 * whichever callback was supplied.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.recover.base.RecoverTaskStatus;
import com.ralvotix.core.scan.base.callback.CACListener;
import com.ralvotix.core.scan.base.callback.CopyCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CopyTaskManager {

    /**
     * Ids of queued or running copy jobs; the set is concurrent because the listener removes ids
     * from whatever thread runs the CopyRunnable.
     */
    private final Set<String> runningIds = ConcurrentHashMap.newKeySet();

    private boolean isRunning(String copyTaskId) {
        return runningIds.contains(copyTaskId);
    }

    private void markDone(String copyTaskId) {
        runningIds.remove(copyTaskId);
    }

    private CopyTaskManager() {
    }

    public static CopyTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startCopyWithTotal(ScanTask scanTask, TotalWorkCallback callback) {
        startCopyInternal(scanTask, callback, null);
    }

    public void startCopyWithCopy(ScanTask scanTask, CopyCallback callback) {
        startCopyInternal(scanTask, null, callback);
    }

    public void startCopy(ScanTask scanTask) {
        String copyTaskId = scanTask.getFileRecord().getFileRecordId();
        // A second call for the same file record id while its copy is in flight returns here, so
        // only one job runs per record.
        if (isRunning(copyTaskId)) {
            return;
        }

        markRunning(copyTaskId);
        TaskExecutor2.getInstance().execute(new CopyRunnable(scanTask, new CACListener() {
            @Override
            public void onStart() {
                // Status is written only when it differs, so repeated onProcess calls do not
                // rewrite an entry that is already Recovering.
                if (RecoverTaskManager2.getStatus(copyTaskId) != RecoverTaskStatus.Recovering) {
                    RecoverTaskManager2.updateStatus(copyTaskId, RecoverTaskStatus.Recovering);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The id is released before the cleanup calls, so a new request for this record is
                // accepted from this point on.
                markDone(copyTaskId);
                // On failure start() is invoked; for a StationCopyTask this deletes the scan
                // folder and resets the records to RecoverWait and NotReady, and then the entry is
                // marked RecoverFair.
                scanTask.start();
                RecoverTaskManager2.updateStatus(copyTaskId, RecoverTaskStatus.RecoverFair);
            }

            @Override
            public void onProcess(String s) {
                if (RecoverTaskManager2.getStatus(copyTaskId) != RecoverTaskStatus.Recovering) {
                    RecoverTaskManager2.updateStatus(copyTaskId, RecoverTaskStatus.Recovering);
                }
            }

            @Override
            public void onFinish() {
                markDone(copyTaskId);
                scanTask.stop();
                // Progress is set to "100" before the status becomes RecoverSuccess, so the
                // success entry is written with full progress.
                RecoverTaskManager2.updateProcess(copyTaskId, "100");
                RecoverTaskManager2.updateStatus(copyTaskId, RecoverTaskStatus.RecoverSuccess);
            }
        }));
    }

    private void startCopyInternal(ScanTask scanTask, TotalWorkCallback totalWorkCallback, CopyCallback copyCallback) {
        String copyTaskId = scanTask.getFileRecord().getFileRecordId();
        ScanRecord scanRecord = scanTask.getScanRecord();
        // Every finish or failure notification receives this StationInfo: the scan record's
        // fields, its scan record id and the file record id.
        StationInfo station = new StationInfo(scanRecord.getA(), scanRecord.getB(), scanRecord.getC(), scanRecord.getD(), scanRecord.getE(), scanRecord.getF(), scanRecord.getG(), scanRecord.getH(), scanRecord.get_N(), scanRecord.get_O(), scanRecord.get_P(), scanRecord.get_Q(), scanRecord.get_R(), scanRecord.get_S(), scanRecord.getScanRecordId(), copyTaskId);
        if (isRunning(copyTaskId)) {
            return;
        }

        markRunning(copyTaskId);
        TaskExecutor2.getInstance().execute(new CopyRunnable(scanTask, new CACListener() {
            // This variant reports only the end result, so start and progress events are ignored.
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Exception e) {
                markDone(copyTaskId);
                scanTask.start();
                // Null callbacks are skipped; through the two public entry points, at most one of
                // the pair is non-null.
                Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyTotalFailure(station, e, cb));
                Optional.ofNullable(copyCallback).ifPresent(cb -> notifyCopyFail(station, e, cb));
            }

            @Override
            public void onProcess(String s) {
            }

            @Override
            public void onFinish() {
                markDone(copyTaskId);
                scanTask.stop();
                Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyTotalFinish(station, cb));
                Optional.ofNullable(copyCallback).ifPresent(cb -> notifyCopyFinish(station, cb));
            }

            private static void notifyTotalFinish(StationInfo station, TotalWorkCallback callback) {
                callback.onCopyFinish(station);
            }

            private static void notifyCopyFinish(StationInfo station, CopyCallback callback) {
                callback.onCopyFinish(station);
            }

            private static void notifyTotalFailure(StationInfo station, Exception e, TotalWorkCallback callback) {
                // Only the exception message is passed on, and getMessage may return null.
                callback.onCopyFailure(station, e.getMessage());
            }

            private static void notifyCopyFail(StationInfo station, Exception e, CopyCallback callback) {
                callback.onCopyFail(station, e.getMessage());
            }
        }));
    }

    private void markRunning(String copyTaskId) {
        runningIds.add(copyTaskId);
    }

    private static final class InstanceHolder {
        private static final CopyTaskManager INSTANCE = new CopyTaskManager();
    }
}
