package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.itf.RecordITF;

public class RecordCreator implements RecordITF<ScanMode> {
    @Override
    public ScanRecord createScanRecord(ScanMode task) {
        // Upsert, so calling this again for the same scan updates the stored record rather than
        // adding a new one.
        return DbRecordHelper.getInstance().upsertScanRecord(
                task.getScanId(),
                task.getSerialNumber(),
                task.getMacAddress(),
                task.getSsid(),
                task.getBssid(),
                task.getLocation(),
                task.getSessionTag(),
                task.getIpAddress(),
                task.getPort(),
                task.getHostName(),
                task.getNickname(),
                task.getProtocol(),
                task.getVersion(),
                task.getScanPath(),
                task.getScanName(),
                task.getTimestamp()
        );
    }

    @Override
    public void createServerJob(String id){
        // Despite the method name, this only bumps the scan count stored for the id.
        DbRecordHelper.getInstance().countScanTimes(id);
    }

    @Override
    public FileRecord createFileRecord(String scanId,ScanMode task) {
        return DbRecordHelper.getInstance().insertFileRecord(
                scanId,
                task.getFileName(),
                task.getComplete(),
                task.getModelName3(),
                task.getShortName(),
                task.getSerialPort(),
                task.getFileRecordId(),
                task.getRegion(),
                null,
                task.getDoTakePicture()
        );
    }
}
