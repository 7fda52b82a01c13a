/*
 * Compression listener: start with an unBlock flag and an exception reason, float progress,
 * failure, and finish.
 */
package com.ralvotix.core.scan.base.compress;

public interface CompressCallback {
    void onCompressStart(boolean unBlock, Exception reason);

    void onCompressProcess(float process);
    void onCompressFail(Exception reason);

    void onCompressFinish();
}
