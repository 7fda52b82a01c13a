/*
 * Pins the exact byte layout of the connect, message and disconnect frames. Each frame starts with
 * a four-byte little-endian total length, which counts the whole frame, then fixed bytes, with the
 * frame type at index 7.
 */
package com.melsatra.camera.wifiproxy;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class WifiProxyDataTest {

    @Test
    public void connectFrameCarriesSocketPortAndUrl() {
        // The socket 5 and the port 8080 (0x1F90) each take four little-endian bytes, followed by
        // the URL's three ASCII bytes, for 20 bytes in all.
        assertArrayEquals(new byte[]{20, 0, 0, 0, 12, 0, 0, 1, 0, 5, 0, 0, 0, (byte) 0x90, 0x1F, 0, 0, 'a', '.', 'b'},
                new WifiProxyConnectData(5, 8080, "a.b").toBytes());
    }

    @Test
    public void messageFrameCarriesSocketAndPayload() {
        // Socket 257 is 0x0101, written little-endian as 1, 1, 0, 0, and the two payload bytes
        // follow, for 15 bytes in all.
        assertArrayEquals(new byte[]{15, 0, 0, 0, 12, 0, 0, 2, 0, 1, 1, 0, 0, 'h', 'i'},
                new WifiProxyMessageData(257, new byte[]{'h', 'i'}).toBytes());
    }

    @Test
    public void disconnectFrameIsTheHeaderAlone() {
        // Thirteen bytes: the nine-byte header plus socket -1, which is four 0xFF bytes.
        assertArrayEquals(new byte[]{13, 0, 0, 0, 12, 0, 0, 3, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF},
                new WifiProxyDisconnectData(-1).toBytes());
    }
}
