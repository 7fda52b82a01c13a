/*
 * Reports the outcome of a scan cancel: success, a failure message, or an error message.
 */
package com.ralvotix.core.scan.base.callback;

public interface CancelScanCallback {
    void onCancelSuccess();
    void onCancelFail(String msg);
    void onCancelError(String msg);
}
