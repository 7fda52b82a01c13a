/*
 * Wraps a payload for one socket id in a little-endian message frame.
 */
package com.melsatra.camera.wifiproxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WifiProxyMessageData implements IWifiProxyData {
    public int socketId;
    public byte[] msg;

    public WifiProxyMessageData(int socketId, byte[] msg) {
        this.socketId = socketId;
        this.msg = msg;
    }

    @Override
    public byte[] toBytes() {
        // The frame uses the disconnect frame's 13-byte layout with the payload appended, and the
        // length prefix covers the whole frame, so a 100-byte payload yields 113.
        ByteBuffer byteBuffer = ByteBuffer.allocate(13 + msg.length).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(13 + msg.length);
        byteBuffer.put((byte) 12);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0);
        byteBuffer.put(CMD_MESSAGE);
        byteBuffer.put((byte) 0);
        byteBuffer.putInt(socketId);
        byteBuffer.put(msg);
        return byteBuffer.array();
    }
}
