/*
 * Each call carries the request id plus the same cmd, data and size that OtaFirmwarePacketPack's
 * listener receives.
 */
package com.melsatra.fmg;

/**
 * The gimbal link that sends the OTA packs of a request.
 */
public interface FmgCommDelegate {

    void handleOTAUploadDataPack(long requestId, int cmd, byte[] data, int size);

    void handleOTAEndUpdatePack(long requestId, int cmd);
}
