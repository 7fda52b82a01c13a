/*
 * Forwards packet-packing callbacks to FmgCommDelegate, tagging each one with the request id
 * captured at construction so the delegate can match packets to their upgrade.
 */
package com.melsatra.fmg;

import com.melsatra.fmg.fmgparser.ota.OtaFirmwarePacketPack;

class OtaUploadPackListener implements OtaFirmwarePacketPack.IOtaFirmwarePacketPack {

    final FmgCommDelegate delegate;
    final long requestId;

    OtaUploadPackListener(FmgCommDelegate delegate, long requestId) {
        this.delegate = delegate;
        this.requestId = requestId;
    }

    @Override
    public void onPackSuccess(int cmd, byte[] data, int size) {
        delegate.handleOTAUploadDataPack(requestId, cmd, data, size);
    }

    @Override
    public void onPackEnd(int cmd) {
        delegate.handleOTAEndUpdatePack(requestId, cmd);
    }

}
