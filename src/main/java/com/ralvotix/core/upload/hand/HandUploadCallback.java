/*
 * Manual upload listener; every event carries the HandUploadParas of its upload, progress arrives
 * as a percent string, and refusal and failure add a message.
 */
package com.ralvotix.core.upload.hand;

import com.ralvotix.core.db.entity.dto.HandUploadParas;

/**
 * 手动上传回调
 */
public interface HandUploadCallback {
    void onHandUploadUnStart(HandUploadParas paras, String errorMsg);

    void onHandUploadStart(HandUploadParas paras);

    void onHandUploadProcess(HandUploadParas paras, String percent);

    void onHandUploadSuccess(HandUploadParas paras);

    void onHandUploadFailure(HandUploadParas paras, String errorMsg);
}
