/*
 * Resets a scan's recovery state in the record store. Both start and stop remove the task's
 * folder. start marks the scan RecoverWait and the file NotReady, and stop marks the file Ready.
 */
package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

/** 断点恢复任务 */
public class ScanRecoveryTask extends ScanTask {
    public ScanRecoveryTask(
            String scannerType, ScanRecord scanRecord, FileRecord fileRecord) {
        super(scannerType, scanRecord, fileRecord);
    }

    @Override
    public void start() {
        FileUtils2.deleteRecursively(ScanPathHelper.getFolderPath(this));
        DbRecordHelper.getInstance()
                .updateScanRecordStatus(scanRecord.getScanRecordId(), "RecoverWait");
        DbRecordHelper.getInstance()
                .updateFileRecordStatus(fileRecord.getFileRecordId(), "NotReady");
    }

    @Override
    public void stop() {
        FileUtils2.deleteRecursively(ScanPathHelper.getFolderPath(this));
        DbRecordHelper.getInstance()
                .updateFileRecordStatus(fileRecord.getFileRecordId(), "Ready");

        // The scan record becomes Copied once none of its files is left uncopied; otherwise it
        // stays in RecoverWait.
        if (DbRecordHelper.getInstance().hasNoCopiedFiles(scanRecord.getScanRecordId())) {
            DbRecordHelper.getInstance()
                    .updateScanRecordStatus(scanRecord.getScanRecordId(), "Copied");
        } else {
            DbRecordHelper.getInstance()
                    .updateScanRecordStatus(scanRecord.getScanRecordId(), "RecoverWait");
        }
    }
}
