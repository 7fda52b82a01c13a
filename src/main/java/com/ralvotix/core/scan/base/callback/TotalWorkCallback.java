/*
 * Declares every ScanCallback method plus four copy events, but extends neither ScanCallback nor
 * CopyCallback, so an implementation cannot be passed where those types are expected.
 */
package com.ralvotix.core.scan.base.callback;

import com.ralvotix.core.db.entity.dto.StationInfo;

public interface TotalWorkCallback {
    void onConnected();
    void onNotConnect(String msg);
    void onScanStart(StationInfo info);
    void onScanUnStart(StationInfo info,String reason);
    void onScanProcess(StationInfo info, String process);
    void onScanFailure(StationInfo info,String error);
    void onScanFinish(StationInfo info);
    void onUnKnowType();
    void onCopyStart(StationInfo info,boolean resume,String reason);
    void onCopyProcess(StationInfo info,String msg);
    void onCopyFinish(StationInfo info);
    /**
     * The CopyCallback counterpart is named onCopyFail, so the two method names differ.
     */
    void onCopyFailure(StationInfo info,String error);
}
