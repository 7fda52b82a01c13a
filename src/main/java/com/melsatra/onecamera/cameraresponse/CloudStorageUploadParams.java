/*
 * Holds the cloud storage upload status: a status code, total and current item counts, and flags
 * for automatic upload and automatic release. The flags are stored as ints and can be read or
 * written in two ways over the same field. The plain accessors treat them as booleans, and the
 * underscore-prefixed accessors use the raw int.
 */
package com.melsatra.onecamera.cameraresponse;

/**
 * 云存储状态
 */
public class CloudStorageUploadParams {

    private int uploadStatus;
    private int totalNum;
    private int currentNum;
    private int isAutoUploadFlag;
    private int isAutoReleaseFlag;

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    /**
     * Returns true only when the stored value is exactly 1, so 0, 2 and -1 all read as false.
     */
    public boolean getIsAutoUploadFlag() {
        return isAutoUploadFlag == 1;
    }

    public void setIsAutoUploadFlag(boolean isAutoUploadFlag) {
        this.isAutoUploadFlag = isAutoUploadFlag ? 1 : 0;
    }

    public boolean getIsAutoReleaseFlag() {
        return isAutoReleaseFlag == 1;
    }

    public void setIsAutoReleaseFlag(boolean isAutoReleaseFlag) {
        this.isAutoReleaseFlag = isAutoReleaseFlag ? 1 : 0;
    }

    /**
     * Returns the raw int, so a value such as 2 set through _setIsAutoUploadFlag is kept here,
     * even though the boolean getter reports false for it.
     */
    public int _getIsAutoUploadFlag() {
        return isAutoUploadFlag;
    }

    public void _setIsAutoUploadFlag(int isAutoUploadFlag) {
        this.isAutoUploadFlag = isAutoUploadFlag;
    }

    public int _getIsAutoReleaseFlag() {
        return isAutoReleaseFlag;
    }

    public void _setIsAutoReleaseFlag(int isAutoReleaseFlag) {
        this.isAutoReleaseFlag = isAutoReleaseFlag;
    }

    @Override
    public String toString() {
        return "CloudStorageUploadParams{" +
                "uploadStatus=" + uploadStatus +
                ", totalNum=" + totalNum +
                ", currentNum=" + currentNum +
                ", isAutoUploadFlag=" + isAutoUploadFlag +
                ", isAutoReleaseFlag=" + isAutoReleaseFlag +
                '}';
    }
}
