/*
 * Serializes a disconnect command for one socket id into a fixed 13-byte little-endian frame.
 */
package com.melsatra.camera.wifiproxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WifiProxyDisconnectData implements IWifiProxyData {
    public int socketId;

    public WifiProxyDisconnectData(int socketId) {
        this.socketId = socketId;
    }

    @Override
    public byte[] toBytes() {
        // The 13 bytes are a 4-byte length that counts itself, five single bytes with the command
        // code fourth, and the 4-byte socket id.
        ByteBuffer byteBuffer = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(13);
        byteBuffer.put((byte) 12);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0);
        byteBuffer.put(CMD_DISCONNECT);
        byteBuffer.put((byte) 0);
        byteBuffer.putInt(socketId);
        return byteBuffer.array();
    }
}
