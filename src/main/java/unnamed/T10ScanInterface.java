/*
 * Declares the scan entry points layered over ScanITF. Three of them start a scan through a
 * T10Control in a given ScanMode, reporting either through a cancel callback or through total-work
 * and per-scan callbacks. The fourth starts a scan from a ScanParameters object.
 */
package unnamed;

import com.example.t10library.T10Control;
import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;
import com.ralvotix.core.scan.base.itf.ScanITF;

/**
 * T10 扫描接口，在 ScanITF 基础上增加基于 T10Control 的扫描方法。
 */
public interface T10ScanInterface extends ScanITF {
    void startScanWithCancel(T10Control t10Control, ScanMode context, CancelScanCallback cancelScanCallback);

    void startScanWithProgress(T10Control t10Control, ScanMode context, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback);

    void startDeviceScanWithProgress(T10Control t10Control, ScanMode context, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback);

    void startScan(ScanParameters scanParameters, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback);
}
