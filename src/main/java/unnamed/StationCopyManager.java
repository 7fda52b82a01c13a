/*
 * Starts a copy of one recorded scan station, looked up by its file record id. It loads the scan
 * record and the file record under the same id and copies the scan record's fields, plus both ids,
 * into a StationInfo. It then wraps everything in a RecoveryTask for CopyManager, which reports
 * through the caller's CopyCallback.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.callback.CopyCallback;

public class StationCopyManager {

    private static class InstanceHolder {
        private static final StationCopyManager instance = new StationCopyManager();
    }

    private StationCopyManager() {
    }

    public static StationCopyManager getInstance() {
        return InstanceHolder.instance;
    }

    public void copyStation(String recordId, CopyCallback copyCallback) {
        // The same id is used for both lookups: to find the scan record that owns the file, and to
        // find the file record itself.
        ScanRecord scanRecord = DbRecordHelper.getInstance().findScanRecordByFileId(recordId);
        FileRecord fileRecord = DbRecordHelper.getInstance().findFileRecordById(recordId);
        if (scanRecord != null && fileRecord != null) {
            StationInfo stationInfo = new StationInfo(scanRecord.getA(), scanRecord.getB(), scanRecord.getC(),
                    scanRecord.getD(), scanRecord.getE(), scanRecord.getF(), scanRecord.getG(),scanRecord.getH(),
                    scanRecord.get_N(), scanRecord.get_O(), scanRecord.get_P(), scanRecord.get_Q(),
                    scanRecord.get_R(), scanRecord.get_S(), scanRecord.getScanRecordId(), recordId) ;
            RecoveryTask recoveryTask = new RecoveryTask(fileRecord.getScannerType(),
                    fileRecord.getScannerMType(), scanRecord, fileRecord, stationInfo);
            CopyManager.getInstance().copy(recoveryTask, copyCallback);
        } else {
            // If either record is absent, no copy starts; the callback gets an empty StationInfo
            // with false, so the caller still receives a start notification.
            copyCallback.onCopyStart(new StationInfo(), false, "数据库未查询到记录");
        }
    }
}
