/*
 * Upload task states; UploadTask writes them into parcels by ordinal, so their order matters.
 */
package com.ralvotix.core.upload;

public enum UploadTaskStatus {
    Waiting,
    Uploading,
    UploadFair,
    UploadSuccess,
    FileExcept,
    NotEnter//未进入上传队列
}
