/*
 * Scan listener: connection outcome, an unknown-type signal, and per-StationInfo calls for start,
 * not-started with a reason, progress, failure and finish.
 */
package com.ralvotix.core.scan.base.callback;

import com.ralvotix.core.db.entity.dto.StationInfo;

public interface ScanCallback {
    void onConnected();
    void onNotConnect(String msg);
    void onScanStart(StationInfo info);
    void onScanUnStart(StationInfo info,String reason);
    void onScanProcess(StationInfo info, String process);
    void onScanFailure(StationInfo info,String error);
    void onScanFinish(StationInfo info);
    void onUnKnowType();
}
