/*
 * ScanTask2 used by the repair path whose execute only resets database state: the scan record goes
 * to RecoverWait and the file record to NotReady. abort does nothing.
 */
package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

public class ScanRecoverTask extends ScanTask2 {
    public ScanRecoverTask(String scannerType, String scannerMType, ScanRecord scanRecord, FileRecord fileRecord) {
        super(scannerType, scannerMType, scanRecord, fileRecord);
    }

    @Override
    public void execute() {
        DbRecordHelper.getInstance().updateScanRecordStatus(scanRecord.getScanRecordId(), "RecoverWait");
        DbRecordHelper.getInstance().updateFileRecordStatus(fileRecord.getFileRecordId(), "NotReady");
    }

    @Override
    public void abort() {
    }
}
