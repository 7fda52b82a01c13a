/*
 * Runs at most one recovery copy per file record at a time and reports its progress and outcome
 * through RecoverTaskManager2. startRecover records the file record id in a process-wide set and
 * submits an SmbCopyTask to the shared thread pool. The copy's listener removes that id when it
 * finishes or fails, so hasPendingRecovery stays true while any submitted copy has not yet
 * reported an end. A finished copy may chain into a CopyTaskManager copy, depending on the scan
 * task's type.
 */
package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.recover.base.RecoverTaskStatus;
import com.ralvotix.core.scan.base.callback.CACListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 恢复任务管理器
 */
public class RecoverTaskManager {

    /**
     * Static, so every caller shares this one set regardless of the singleton. Ids are added just
     * before submission and removed only in onFinish or onFail.
     */
    private static final Set<String> activeRecordIds = ConcurrentHashMap.newKeySet();

    private RecoverTaskManager() {
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily without
     * explicit locking.
     */
    public static RecoverTaskManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final RecoverTaskManager instance = new RecoverTaskManager();
    }

    public void startRecover(ScanTask2 scanTask) {
        ScanRecord scanRecord = scanTask.getScanRecord();
        FileRecord fileRecord = scanTask.getFileRecord();
        String recordId = fileRecord.getFileRecordId();
        // A second request for a record that is already being copied is dropped silently, and no
        // callback fires for it.
        if (isRecovering(recordId)) {
            return;
        }
        markRecovering(recordId);
        ThreadPoolHolder.getInstance().submit(new SmbCopyTask(scanTask, new CACListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProcess(String process) {
                // The status switches to Recovering on the first progress report; later reports
                // only replace the progress text.
                if (RecoverTaskManager2.getStatus(recordId) != RecoverTaskStatus.Recovering) {
                    RecoverTaskManager2.updateStatus(recordId, RecoverTaskStatus.Recovering);
                }
                RecoverTaskManager2.updateProcess(recordId, process);
            }

            @Override
            public void onFinish() {
                // The id is released before the follow-up steps, so from here on a new
                // startRecover for this record is accepted.
                removeActive(recordId);
                scanTask.abort();
                // Only the "Epic" and "Faro" types start a CopyTaskManager copy built from the
                // same scan and file records; any other type ends after the abort.
                switch (scanTask.getType()) {
                    case "Epic":
                        CopyTaskManager.getInstance().startCopy(new ScanRecoveryTask("Epic", scanRecord, fileRecord));
                        break;
                    case "Faro":
                        CopyTaskManager.getInstance().startCopy(new ScanRecoveryTask("Faro", scanRecord, fileRecord));
                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
                // The id is released on failure too, otherwise hasPendingRecovery would stay true
                // and the record could never be retried.
                removeActive(recordId);
                scanTask.execute();
                RecoverTaskManager2.updateStatus(recordId, RecoverTaskStatus.RecoverFair);
            }
        }, true));
    }

    private synchronized boolean isRecovering(String recordId) {
        return activeRecordIds.contains(recordId);
    }

    private synchronized void removeActive(String recordId) {
        activeRecordIds.remove(recordId);
    }

    private synchronized void markRecovering(String recordId) {
        activeRecordIds.add(recordId);
    }

    public synchronized boolean hasPendingRecovery() {
        return activeRecordIds.size() != 0;
    }
}
