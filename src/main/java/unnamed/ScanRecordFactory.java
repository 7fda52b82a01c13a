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
        // Every field of the scan context is passed through in this fixed argument order. Any
        // reordering must also match upsertScanRecord's signature.
        return ScanRecordRepository.getInstance().upsertScanRecord(qScan.getJobId(),qScan.getUserId(),
                qScan.getProjectId(), qScan.getStationId(), qScan.getSerialNumber(), qScan.getModel(),qScan.getFirmwareVersion(),qScan.getStartTime(), qScan.getEndTime(),qScan.getResolution(),
                qScan.getQuality(),qScan.getScanProfile(), qScan.getColorMode(),qScan.getScanRange(),qScan.getScanParameters(),qScan.getStatus());
    }

    /**
     * 创建服务端任务记录
     * @param jobId 扫描ID
     */
    @Override
    public void createServerJob(String jobId) {
        ScanRecordRepository.getInstance().countScanTimes(jobId);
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
        return ScanRecordRepository.getInstance().insertFileRecord(fileId, qScan.getFilePath(),
                qScan.getUploaded(),qScan.getFileSize(), qScan.getFileType(), qScan.getName(),
                qScan.getStationName(), qScan.getCreateTime(), qScan.getRemark(),null);
    }
}
