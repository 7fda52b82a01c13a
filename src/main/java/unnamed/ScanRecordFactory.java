package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.itf.RecordITF;

/**
 * LLS扫描仪的记录创建实现
 */
public class ScanRecordFactory implements RecordITF<ScanJob> {
    /**
     * 创建扫描记录
     * @param qScan 扫描数据上下文
     * @return 扫描记录
     */
    @Override
    public ScanRecord createScanRecord(ScanJob qScan) {
        // A..H and N..S as ScanJob.applyParameters stores them, so findScanRecord finds it again.
        return DbRecordHelper.getInstance().upsertScanRecord(qScan.getScanId(), qScan.getFileName(),
                qScan.getIpAddress(), qScan.getMacAddress(), qScan.getSsid(), qScan.getBssid(), qScan.getLocation(),
                qScan.getSerialPort(), qScan.getPort(), qScan.getHostName(), qScan.getNickname(), qScan.getProtocol(),
                qScan.getVersion(), qScan.getLanguage(), qScan.getRegion(), qScan.getTimestamp());
    }

    /**
     * 创建服务端任务记录
     * @param jobId 扫描ID
     */
    @Override
    public void createServerJob(String jobId) {
        DbRecordHelper.getInstance().countScanTimes(jobId);
    }

    /**
     * 创建文件记录
     * @param fileId 文件ID
     * @param qScan 扫描数据上下文
     * @return 创建的记录
     */
    @Override
    public FileRecord createFileRecord(String fileId, ScanJob qScan) {
        // The file record is the session tag (cancel looks it up by it, StationInfo carries it); the
        // scanner's model is its M type, and the scan path names the scan on the share and its zip.
        // The last argument is always null for LLS file records.
        return DbRecordHelper.getInstance().insertFileRecord(fileId, qScan.getSessionTag(),
                qScan.getComplete(), qScan.getScannerType(), qScan.getScanName(), qScan.getSerialNumber(),
                qScan.getScanPath(), qScan.getScanPath(), qScan.getColorScan(), null);
    }
}
