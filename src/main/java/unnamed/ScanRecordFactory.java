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
     * @param scanJob 扫描数据上下文
     * @return 扫描记录
     */
    @Override
    public ScanRecord createScanRecord(ScanJob scanJob) {
        // A..H and N..S as ScanJob.applyParameters stores them, so findScanRecord finds it again.
        return DbRecordHelper.getInstance().upsertScanRecord(scanJob.getScanId(), scanJob.getFileName(),
                scanJob.getIpAddress(), scanJob.getMacAddress(), scanJob.getSsid(), scanJob.getBssid(), scanJob.getLocation(),
                scanJob.getSerialPort(), scanJob.getPort(), scanJob.getHostName(), scanJob.getNickname(), scanJob.getProtocol(),
                scanJob.getVersion(), scanJob.getLanguage(), scanJob.getRegion(), scanJob.getTimestamp());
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
     * @param scanRecordId 扫描记录ID
     * @param scanJob 扫描数据上下文
     * @return 创建的记录
     */
    @Override
    public FileRecord createFileRecord(String scanRecordId, ScanJob scanJob) {
        // The file record is the session tag (cancel looks it up by it, StationInfo carries it); the
        // scanner's model is its M type, and the scan path names the scan on the share and its zip.
        // The last argument is always null for LLS file records.
        return DbRecordHelper.getInstance().insertFileRecord(scanRecordId, scanJob.getSessionTag(),
                scanJob.getComplete(), scanJob.getScannerType(), scanJob.getScanName(), scanJob.getSerialNumber(),
                scanJob.getScanPath(), scanJob.getScanPath(), scanJob.getColorScan(), null);
    }
}
