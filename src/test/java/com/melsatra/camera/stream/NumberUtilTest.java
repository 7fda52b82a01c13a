/*
 * Checks that NumberUtil reads a little-endian double from an offset and turns a byte range into
 * hex.
 */
package com.melsatra.camera.stream;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NumberUtilTest {

    @Test
    public void readsALittleEndianDoubleAtTheOffset() {
        // The leading zero byte places the eight double bytes at offset 1, and one spare byte pads
        // the ten-byte buffer.
        byte[] bytes = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0).putDouble(-1.5).array();
        assertEquals(-1.5, NumberUtil.bytes2Double(bytes, 1), 0);
    }

    @Test
    public void hexStopsAtTheEndOfTheArray() {
        // The range starts at index 1 and runs past the three-byte array. Only indexes 1 and 2 are
        // converted, as two uppercase hex digits each.
        assertEquals("0AFF", NumberUtil.bytesToHex(new byte[]{1, 0x0A, (byte) 0xFF}, 1, 5));
    }
}
