/*
 * A ScanTask2 whose execute only rewrites statuses: the scan record becomes RecoverWait and the
 * file record becomes NotReady. abort does nothing.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

public class RecoveryTask extends ScanTask2{
    public RecoveryTask(String type, String scannerMType, ScanRecord scanRecord, FileRecord fileRecord, StationInfo stationInfo) {
        super(type, scannerMType, scanRecord, fileRecord, stationInfo);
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
