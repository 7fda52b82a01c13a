/*
 * Serializes a proxy connect request for a socket id, port and URL into a single little-endian
 * frame.
 */
package com.melsatra.camera.wifiproxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WifiProxyConnectData implements IWifiProxyData {
    public int socketId;
    public int port;
    public String url;

    public WifiProxyConnectData(int socketId, int port, String url) {
        this.socketId = socketId;
        this.port = port;
        this.url = url;
    }

    @Override
    public byte[] toBytes() {
        byte[] urlBytes = url.getBytes();
        // The 17 fixed bytes are a 4-byte length, five single bytes, a 4-byte socket id and a
        // 4-byte port. The URL bytes follow them. getBytes uses the platform default charset, so a
        // 10-byte encoding gives a total of 27.
        ByteBuffer byteBuffer = ByteBuffer.allocate(17 + urlBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(17 + urlBytes.length);
        byteBuffer.put((byte) 12);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0);
        byteBuffer.put(CMD_CONNECT);
        byteBuffer.put((byte) 0);
        byteBuffer.putInt(socketId);
        byteBuffer.putInt(port);
        byteBuffer.put(urlBytes);
        return byteBuffer.array();
    }
}
