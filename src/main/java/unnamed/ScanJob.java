/*
 * Holds one scan's state on top of ScanJobBase and drives its polling. applyParameters copies
 * identity fields from ScanParameters, reuses or creates a scan record ID and generates a fresh
 * session tag. It then derives the timestamp, task name, scan path and StationInfo in that order,
 * because each later value reads earlier ones. scheduleScan starts a one-thread scheduler that
 * calls ScanController.pollScanQueue repeatedly, and stop or cancelSchedule tear it down. The
 * scheduling methods are synchronized, so a start and a stop on different threads see consistent
 * scheduler fields.
 */
package unnamed;

import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;
import com.ralvotix.core.scan.base.itf.RecordITF;
import com.ralvotix.core.scan.base.itf.ScanITF;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 扫描任务
 */
public class ScanJob extends ScanJobBase implements Cloneable {
    private String sessionId;
    /**
     * Both fields are null whenever no polling is active. scheduleScan checks the scheduler for
     * null to decide whether to start.
     */
    private ScheduledFuture<?> scheduledTask;
    private ScheduledExecutorService scheduler;
    private Boolean colorScan;

    @Override
    public synchronized void stop() {
        cancelSchedule();
    }

    public synchronized void cancelSchedule() {
        if (this.scheduledTask != null) {
            // cancel(true) interrupts a poll that is running at that moment, not just future runs.
            scheduledTask.cancel(true);
            this.scheduledTask = null;
        }

        if (this.scheduler != null) {
            // The executor is shut down so its worker thread ends once any running poll returns.
            this.scheduler.shutdown();
            this.scheduler = null;
        }
    }

    @Override
    public ScanJob clone() {
        try {
            // Object.clone makes a shallow copy: the clone shares the scheduler, future, station,
            // scanner and listener references with this job.
            return (ScanJob)super.clone();
        } catch (CloneNotSupportedException e ) {
            throw new AssertionError(); // Can't happen
        }
    }

    public Boolean getColorScan() {
        return colorScan;
    }


    public ScanRecordFactory getRecordListener() {
        // Unchecked cast: it throws ClassCastException if a listener of another RecordITF type was
        // set.
        return (ScanRecordFactory) this.listener;

    }

    public ScanController2 getScanListener() {
        return (ScanController2) scanner;
    }

    public String getSessionId() {
        return sessionId;
    }


    public void applyParameters(ScanParameters scanParameters) {
        // An explicit scan record ID wins. Otherwise the eight parameter values are matched
        // against stored scan records, so a scan with matching values joins that record's ID. A
        // random UUID is used only when nothing matches.
        if (scanParameters.getScanRecordId() != null) {
            setScanId(scanParameters.getScanRecordId());
        } else {
            ScanRecord match = DbRecordHelper.getInstance().findScanRecord(scanParameters.getA(),
                    scanParameters.getB(), scanParameters.getC(), scanParameters.getD(), scanParameters.getE(),
                    scanParameters.getF(), scanParameters.getG(), scanParameters.getH());
            if (match == null) {
                setScanId(UUID.randomUUID().toString());
            } else {
                setScanId(match.getScanRecordId());
            }
        }
        // Each call makes a new session tag. Later it is looked up as a file record ID when a scan
        // is cancelled.
        setSessionTag(UUID.randomUUID().toString());
        setFileName(scanParameters.getA());
        setIpAddress(scanParameters.getB());
        setMacAddress(scanParameters.getC());
        setSsid(scanParameters.getD());
        setBssid(scanParameters.getE());
        setLocation(scanParameters.getF());
        setSerialPort(scanParameters.getG());
        setPort(scanParameters.getH());
        setHostName(scanParameters.get_N());
        setNickname(scanParameters.get_O());
        setProtocol(scanParameters.get_P());
        setVersion(scanParameters.get_Q());
        setLanguage(scanParameters.get_R());
        setRegion(scanParameters.get_S());
        // Falls back to "mn" when no middle name is given.
        setShortName(scanParameters.getSmbMiddleName() != null ? scanParameters.getSmbMiddleName() : "mn");
        setColorScan(scanParameters.getDoColorScan());
        // One product type stores milliseconds, and the other listed type and any unknown type
        // store seconds. For example, a clock reading of 12,345 ms gives 12345 or 12.
        switch (WeleCore.productType) {
            case "VHOME":
                setTimestamp(System.currentTimeMillis() / 1000L);
                break;
            case "POINTCLOUD" :
                setTimestamp(System.currentTimeMillis());
                break;
            default:
                setTimestamp(System.currentTimeMillis() / 1000L);
                break;
        }

        // The task name hashes the file name and timestamp, so it must come after setTimestamp.
        // ScanPathHelper receives this partly filled job, so it sees every value set above.
        setTaskName(AppUtils.md5Hash(getFileName(), getTimestamp()));
        setScanPath(ScanPathHelper.getZipFileName(this));

        // Built last from the getters, so it carries the scan ID and session tag chosen above.
        setStation(new StationInfo(
                getFileName(),
                getIpAddress(),
                getMacAddress(),
                getSsid(),
                getBssid(),
                getLocation(),
                getSerialPort(),
                getPort(),
                getHostName(),
                getNickname(),
                getProtocol(),
                getVersion(),
                getLanguage(),
                getRegion(),
                getScanId(),
                getSessionTag()
        ));

        // A null MoreScan becomes false through setComplete.
        setComplete(scanParameters.getMoreScan());
    }

    public void setColorScan(Boolean colorScan) {
        this.colorScan = colorScan;
    }

    @Override
    public String getScanName() {
        return super.getScanName();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getScannerType() {
        return "Faro";
    }


    public synchronized void scheduleScan(ScanRecord scanRecord, FileRecord fileRecord,
                                          TotalWorkCallback totalWorkCallback,
                                          ScanCallback scanCallback) {
        // A call made while a scheduler exists is ignored, arguments included, so each job runs
        // only one poll loop.
        if (this.scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1);

            // With a fixed delay, each poll starts 50 ms after the previous one returns, so polls
            // never overlap, and the first runs at once. If a poll throws, the executor suppresses
            // all later runs.
            scheduledTask = scheduler.scheduleWithFixedDelay(() -> ScanJob.this.runScan(scanRecord, fileRecord, totalWorkCallback, scanCallback),
                    0,
                    50,
                    TimeUnit.MILLISECONDS);
        }

    }

    public void setScanner(ScanITF scanner) {
        this.scanner = scanner;
    }

    public void setRecordListener(RecordITF<? extends ScanJobBase> listener) {
        this.listener = listener;
    }

    private void runScan(ScanRecord scanRecord, FileRecord fileRecord,
                         TotalWorkCallback totalWorkCallback,
                         ScanCallback scanCallback) {
        ScanController.pollScanQueue(ScanJob.this, scanRecord, fileRecord, totalWorkCallback, scanCallback);

    }
}
