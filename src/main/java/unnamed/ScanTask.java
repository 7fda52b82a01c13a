/*
 * Abstract base for one unit of scan work tied to a scan record, a file record and an optional
 * station. Subclasses supply start and stop. The three-argument constructor leaves the protected
 * station field null, so subclasses built that way must not rely on it.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

public abstract class ScanTask {
    private String scannerType;
    protected ScanRecord scanRecord;
    protected FileRecord fileRecord;
    protected StationInfo station;

    public ScanTask(String scannerType, ScanRecord scanRecord, FileRecord fileRecord, StationInfo station) {
        this.scannerType = scannerType;
        this.scanRecord = scanRecord;
        this.fileRecord = fileRecord;
        this.station = station;
    }

    public FileRecord getFileRecord() {
        return fileRecord;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public String getScannerType() {
        return scannerType;
    }

    public ScanTask(String scannerType, ScanRecord scanRecord, FileRecord fileRecord) {
        this.scannerType = scannerType;
        this.scanRecord = scanRecord;
        this.fileRecord = fileRecord;
    }

    public abstract void start();

    public abstract void stop();
}
