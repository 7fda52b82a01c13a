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
        // Same argument order as RecordCreator (the T10 twin), whose getters ScanJob shares.
        return DbRecordHelper.getInstance().upsertScanRecord(qScan.getScanId(), qScan.getSerialNumber(),
                qScan.getMacAddress(), qScan.getSsid(), qScan.getBssid(), qScan.getLocation(), qScan.getSessionTag(),
                qScan.getIpAddress(), qScan.getPort(), qScan.getHostName(), qScan.getNickname(), qScan.getProtocol(),
                qScan.getVersion(), qScan.getScanPath(), qScan.getScanName(), qScan.getTimestamp());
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
        // The last argument is always null for LLS file records.
        return DbRecordHelper.getInstance().insertFileRecord(fileId, qScan.getFileName(),
                qScan.getComplete(), qScan.getModelName2(), qScan.getShortName(), qScan.getSerialPort(),
                qScan.getFileRecordId(), qScan.getRegion(), qScan.getColorScan(), null);
    }
}
