/*
 * Per-task listener: each event names its UploadTask, progress comes as a percent string, and
 * refusal and failure come with a message.
 */
package com.ralvotix.core.upload.speed;

import com.ralvotix.core.upload.UploadTask;

/**
 * 闪传通道上传回调（单条记录）
 */
public interface SpeedUploadCallback {
    void onSpeedUploadUnStart(UploadTask task, String errorMsg);

    void onSpeedUploadStart(UploadTask task);

    void onSpeedUploadProcess(UploadTask task, String percent);

    void onSpeedUploadSuccess(UploadTask task);

    void onSpeedUploadFailure(UploadTask task, String errorMsg);
}
