/*
 * Batch upload listener: either a refusal with a message, or start, progress and finish events
 * that each receive the whole task set.
 */
package com.ralvotix.core.upload.all;

import com.ralvotix.core.upload.UploadTask;

import java.util.Set;

/**
 * 批量上传回调
 */
public interface UploadCallback {
    void onUploadUnStart(String errorMsg);

    void onUploadStart(Set<UploadTask> tasks);

    void onUploadProcess(Set<UploadTask> tasks);

    void onUploadFinish(Set<UploadTask> tasks);
}
