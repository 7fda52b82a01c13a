/*
 * Slices the image into consecutive chunks, wraps each chunk in a PtzUpdateingReqMsg, and hands
 * the packed bytes to the listener in file order before signalling the end. Everything runs
 * synchronously on the caller's thread.
 */
package com.melsatra.fmg.fmgparser.ota;

import com.melsatra.fmg.fmgparser.ptz.msg.req.PtzUpdateingReqMsg;

import java.util.Arrays;

/**
 * Cuts a firmware image into packs of at most {@link PtzUpdateingReqMsg#MAX_DATA_SIZE_PER_PACKET} bytes.
 */
public class OtaFirmwarePacketPack {

    private final IOtaFirmwarePacketPack listener;

    public OtaFirmwarePacketPack(IOtaFirmwarePacketPack listener) {
        this.listener = listener;
    }

    public void pack(int cmd, byte[] firmware) {
        // If the limit were 4, a 10-byte image would give slices at offsets 0, 4 and 8 with sizes
        // 4, 4 and 2. An empty image gives no slice but still reaches onPackEnd, and a null image
        // throws NullPointerException.
        for (int offset = 0; offset < firmware.length; offset += PtzUpdateingReqMsg.MAX_DATA_SIZE_PER_PACKET) {
            int end = Math.min(firmware.length, offset + PtzUpdateingReqMsg.MAX_DATA_SIZE_PER_PACKET);
            // The size passed on is the slice length, not the length of the packed array.
            listener.onPackSuccess(cmd, new PtzUpdateingReqMsg(Arrays.copyOfRange(firmware, offset, end)).packData(), end - offset);
        }
        listener.onPackEnd(cmd);
    }

    public interface IOtaFirmwarePacketPack {
        void onPackSuccess(int cmd, byte[] data, int size);

        void onPackEnd(int cmd);
    }
}
