/*
 * Abstract base of a scan job, holding its scanner type, a second type string, its scan and file
 * records and optional station info; subclasses supply execute and abort. ScanPathHelper reads
 * type and the file record's SMB file name to choose paths.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

public abstract class ScanTask2 {
    /**
     * Compared by ScanPathHelper against "Faro" and "Epic"; any other value gives empty paths.
     */
    protected String type;
    protected String scannerMType;
    protected ScanRecord scanRecord;
    protected FileRecord fileRecord;
    protected StationInfo stationInfo;

    protected ScanTask2(String type,String scannerMType, ScanRecord scanRecord, FileRecord fileRecord, StationInfo stationInfo) {
        this.type = type;
        this.scannerMType = scannerMType;
        this.scanRecord = scanRecord;
        this.fileRecord = fileRecord;
        this.stationInfo = stationInfo;
    }

    /**
     * Leaves stationInfo null.
     */
    protected ScanTask2(String type,String scannerMType, ScanRecord scanRecord, FileRecord fileRecord) {
        this.type = type;
        this.scannerMType = scannerMType;
        this.scanRecord = scanRecord;
        this.fileRecord = fileRecord;
    }

    public abstract void execute();
    public abstract void abort();

    public FileRecord getFileRecord() {
        return fileRecord;
    }

    public String getScannerMType() {
        return scannerMType;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public String getType() {
        return type;
    }
}
