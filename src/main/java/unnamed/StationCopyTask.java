/*
 * ScanTask whose start and stop hooks keep the scan folder and record statuses in step with a copy
 * job; CopyTaskManager calls start after a failed copy and stop after a finished one. Both hooks
 * delete the scan folder. start resets the records to RecoverWait and NotReady, while stop marks
 * the file record Ready.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

public class StationCopyTask extends ScanTask {

    public StationCopyTask(String scannerType, ScanRecord scanRecord, FileRecord fileRecord, StationInfo stationInfo) {
        super(scannerType, scanRecord, fileRecord, stationInfo);
    }

    @Override
    public void start() {
        FileUtils2.deleteRecursively(ScanPathHelper.getFolderPath(this));
        DbRecordHelper.getInstance().updateScanRecordStatus(scanRecord.getScanRecordId(), "RecoverWait");
        DbRecordHelper.getInstance().updateFileRecordStatus(fileRecord.getFileRecordId(), "NotReady");
    }

    @Override
    public void stop() {
        FileUtils2.deleteRecursively(ScanPathHelper.getFolderPath(this));
        DbRecordHelper.getInstance().updateFileRecordStatus(fileRecord.getFileRecordId(), "Ready");
        // The scan record becomes Copied when hasNoCopiedFiles is true; otherwise it stays
        // RecoverWait.
        if (DbRecordHelper.getInstance().hasNoCopiedFiles(scanRecord.getScanRecordId())) {
            DbRecordHelper.getInstance().updateScanRecordStatus(scanRecord.getScanRecordId(), "Copied");
        } else {
            DbRecordHelper.getInstance().updateScanRecordStatus(scanRecord.getScanRecordId(), "RecoverWait");
        }
    }
}
