/*
 * Holds one OTA upgrade request: the raw firmware file, the Ptz and Handle images split from it,
 * and running counts of the bytes uploaded for each image. The constructor splits the file once
 * through FmgByteUtils.splitFirmware. Callers then read the images and advance each counter with
 * its add method as chunks are sent.
 */
package com.melsatra.fmg;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.ArrayList;

public class FmgUpgradeBean {

    private final long mRequestId;
    private final byte[] mOriginalOTAFileData;
    private final byte[] mHandleOTAFileData;
    private final byte[] mPtzOTAFileData;
    private int mUploadedHandleOTADataSize;
    private int mUploadedPtzOTADataSize;

    public FmgUpgradeBean(long requestId, byte[] originalOTAFileData) {
        mRequestId = requestId;
        mOriginalOTAFileData = originalOTAFileData;
        ArrayList<byte[]> twoFirmware = FmgByteUtils.splitFirmware(originalOTAFileData);
        // Only an exact two-part split is used, with the first part as Ptz and the second as
        // Handle. Any other result leaves both images null, so callers must check them before
        // uploading.
        if (twoFirmware != null && twoFirmware.size() == 2) {
            mPtzOTAFileData = twoFirmware.get(0);
            mHandleOTAFileData = twoFirmware.get(1);
        } else {
            mPtzOTAFileData = null;
            mHandleOTAFileData = null;
        }
    }

    public long getRequestId() {
        return mRequestId;
    }

    public byte[] getOriginalOTAFileData() {
        return mOriginalOTAFileData;
    }

    public byte[] getHandleOTAFileData() {
        return mHandleOTAFileData;
    }

    public byte[] getPtzOTAFileData() {
        return mPtzOTAFileData;
    }

    public int getUploadedHandleOTADataSize() {
        return mUploadedHandleOTADataSize;
    }

    public void addUploadedHandleOTADataSize(int uploadedSize) {
        this.mUploadedHandleOTADataSize += uploadedSize;
    }

    public int getUploadedPtzOTADataSize() {
        return mUploadedPtzOTADataSize;
    }

    public void addUploadedPtzOTADataSize(int uploadedSize) {
        this.mUploadedPtzOTADataSize += uploadedSize;
    }

}
