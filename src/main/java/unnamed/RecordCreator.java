package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.itf.RecordITF;

public class RecordCreator implements RecordITF<ScanMode> {
    @Override
    public ScanRecord createScanRecord(ScanMode task) {
        // Upsert, so calling this again for the same scan updates the stored record rather than
        // adding a new one. A..H and N..S are the task's A..H and _N.._S (ScanMode.applyParameters),
        // under which the record is found again.
        return DbRecordHelper.getInstance().upsertScanRecord(
                task.getScanId(),
                task.getFileName(),
                task.getIpAddress(),
                task.getMacAddress(),
                task.getSsid(),
                task.getBssid(),
                task.getLocation(),
                task.getSerialPort(),
                task.getPort(),
                task.getHostName(),
                task.getNickname(),
                task.getProtocol(),
                task.getVersion(),
                task.getLanguage(),
                task.getRegion(),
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
        // Its id is the session tag (the StationInfo's, and cancel's look-up); its SMB folder is the
        // scan path the T10 records under (ScanLauncher2).
        return DbRecordHelper.getInstance().insertFileRecord(
                scanId,
                task.getSessionTag(),
                task.getComplete(),
                task.getScannerType(),
                task.getShortName(),
                task.getSerialPort(),
                task.getScanPath(),
                task.getRegion(),
                null,
                task.getDoTakePicture()
        );
    }
}
