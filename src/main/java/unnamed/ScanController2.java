package unnamed;

import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;
import com.ralvotix.core.scan.base.itf.ScanITF;

/**
 * LLS-specific scan operations, all taking the ScanJob context, layered on top of ScanITF.
 */
public interface ScanController2 extends ScanITF {
    /**
     * 取消扫描
     * @param scanJob 扫描数据上下文
     * @param cancelScanCallback 取消回调
     */
    void scanWithCancel(ScanJob scanJob, CancelScanCallback cancelScanCallback);

    /**
     * 执行扫描流程
     * @param scanJob 扫描数据上下文
     * @param workCallback 扫描监视
     * @param scanCallback 执行回调
     */
    void scan(ScanJob scanJob, TotalWorkCallback workCallback, ScanCallback scanCallback);

    /**
     * 按扫描参数执行扫描
     * @param scanParameters 扫描参数
     * @param workCallback 扫描监视
     * @param scanCallback 执行回调
     */
    void scanWithParameters(ScanParameters scanParameters, TotalWorkCallback workCallback, ScanCallback scanCallback);

    /**
     * 继续未完成的扫描
     * @param scanJob 扫描仪
     * @param workCallback 扫描监视
     * @param scanCallback 执行回调
     */
    void resumeScan(ScanJob scanJob, TotalWorkCallback workCallback, ScanCallback scanCallback);

    /**
     * 继续扫描
     * @param scanJob 扫描仪
     * @param workCallback 扫描监视
     * @param scanCallback 执行回调
     */
    void continueScan(ScanJob scanJob, TotalWorkCallback workCallback, ScanCallback scanCallback);

    /**
     * 重新扫描
     * @param scanJob 扫描仪
     * @param workCallback 扫描监视
     * @param scanCallback 执行回调
     */
    void retryScan(ScanJob scanJob, TotalWorkCallback workCallback, ScanCallback scanCallback);
}
