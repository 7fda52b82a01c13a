package unnamed;

import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

/**
 * Holds the records a scan works on; subclasses define start and stop.
 */
public abstract class ScanTask {
    private String scanId;
    protected ScanRecord scanRecord;
    protected FileRecord fileRecord;
    protected StationInfo station;

    /**
     * Station is only set by this constructor; the other leaves it null.
     */
    public ScanTask(String scanId, ScanRecord scanRecord, FileRecord fileRecord, StationInfo station) {
        this.scanId = scanId;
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

    public String getScanId() {
        return scanId;
    }

    /**
     * Leaves station null, so subclasses must not rely on it when built this way.
     */
    public ScanTask(String scanId, ScanRecord scanRecord, FileRecord fileRecord) {
        this.scanId = scanId;
        this.scanRecord = scanRecord;
        this.fileRecord = fileRecord;
    }

    public abstract void start();

    public abstract void stop();
}
