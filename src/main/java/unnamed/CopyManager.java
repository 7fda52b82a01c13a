/*
 * Runs at most one background copy per file record ID at a time and forwards its progress to
 * whichever of two callback types the caller supplied. A concurrent set of file record IDs is the
 * only shared state. copyInternal adds the ID before it submits an SmbCopyTask to the TaskExecutor
 * pool, and the listener removes the ID on fail or finish, so a repeat request for that ID is
 * ignored while a copy runs. Statuses are written through DbRecordHelper when the copy is queued
 * and when it starts. On finish the work goes on to CopyTaskManager as a StationCopyTask.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.scan.base.callback.CACListener;
import com.ralvotix.core.scan.base.callback.CopyCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CopyManager {
    /**
     * Concurrent key set, because copyInternal adds IDs on the caller's thread while onFail and
     * onFinish remove them on pool threads.
     */
    private final Set<String> copyingIds = ConcurrentHashMap.newKeySet();

    public static CopyManager getInstance() {
        return Holder.instance;
    }

    private CopyManager() {
    }

    private boolean isCopying(String fileRecordId) {
        return copyingIds.contains(fileRecordId);
    }

    private void markCopying(String fileRecordId) {
        copyingIds.add(fileRecordId);
    }

    private void removeCopying(String fileRecordId) {
        copyingIds.remove(fileRecordId);
    }

    public void copy(ScanTask2 task, TotalWorkCallback totalWorkCallback) {
        copyInternal(task, totalWorkCallback, null);
    }

    public void copy(ScanTask2 task, CopyCallback copyCallback) {
        copyInternal(task, null, copyCallback);
    }

    private void copyInternal(ScanTask2 task, TotalWorkCallback totalWorkCallback, CopyCallback copyCallback) {
        String fileRecordId = task.getFileRecord().getFileRecordId();
        StationInfo station = task.getStationInfo();
        // A duplicate request returns without any callback, so its caller hears nothing about the
        // copy already running.
        if (isCopying(fileRecordId)) {
            return;
        }

        markCopying(fileRecordId);

        DbRecordHelper.getInstance().updateScanRecordStatus(station.getScanRecordId(), "CopyWait");
        // Only one callback is non-null, depending on which public copy overload was called. Each
        // listener method wraps both in Optional, so the null one is skipped.
        TaskExecutor.getInstance().submit(new SmbCopyTask(task, new CACListener() {
            @Override
            public void onStart() {
                DbRecordHelper.getInstance().updateScanRecordStatus(station.getScanRecordId(), "Copying");
                Optional.ofNullable(totalWorkCallback).ifPresent(cb -> cb.onCopyStart(station, true, null));
                Optional.ofNullable(copyCallback).ifPresent(cb -> cb.onCopyStart(station, true, null));
            }

            @Override
            public void onFail(Exception e) {
                // The ID is released before the callbacks run, so a failure callback can start a
                // new copy of the same record.
                removeCopying(fileRecordId);
                task.execute();
                Optional.ofNullable(totalWorkCallback).ifPresent(cb -> cb.onCopyFailure(station, "复制中失败"));
                Optional.ofNullable(copyCallback).ifPresent(cb -> cb.onCopyFail(station, "复制中失败"));
            }

            @Override
            public void onFinish() {
                // Released here too; the record is then handed to CopyTaskManager with the same
                // callback the caller gave.
                removeCopying(fileRecordId);
                task.abort();
                Optional.ofNullable(totalWorkCallback).ifPresent(cb -> submitCopy(task, station, cb));
                Optional.ofNullable(copyCallback).ifPresent(cb -> submitCopy(task, station, cb));
            }

            @Override
            public void onProcess(String process) {
                Optional.ofNullable(totalWorkCallback).ifPresent(cb -> cb.onCopyProcess(station, process));
                Optional.ofNullable(copyCallback).ifPresent(cb -> cb.onCopyProcess(station, process));
            }
        }, true));
    }

    private static void submitCopy(ScanTask2 task, StationInfo station, TotalWorkCallback totalWorkCallback) {
        CopyTaskManager.getInstance().startCopyWithTotal(new StationCopyTask(task.getType(), task.getScanRecord(), task.getFileRecord(), station), totalWorkCallback);
    }

    private static void submitCopy(ScanTask2 task, StationInfo station, CopyCallback copyCallback) {
        CopyTaskManager.getInstance().startCopyWithCopy(new StationCopyTask(task.getType(), task.getScanRecord(), task.getFileRecord(), station), copyCallback);
    }

    /**
     * True from the moment any copy is queued until every queued copy has failed or finished.
     */
    public boolean hasActiveCopies() {
        return copyingIds.size() != 0;
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, which creates
     * the single instance once.
     */
    private static final class Holder {
        private static final CopyManager instance = new CopyManager();
    }
}
