/*
 * Writes numbers as fixed-width little-endian arrays, formats bytes as hex through NumberUtil, and
 * splits an OTA image into its length-prefixed parts. All methods are static and keep no state.
 */
package com.melsatra.fmg.fmgparser;

import com.melsatra.camera.stream.NumberUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Byte helpers of the gimbal messages. The code names no byte order for them; they use little-endian like the area's
 * other frames (camera.wifiproxy), and the firmware file is read as parts, each a 4-byte little-endian length and then
 * that many bytes.
 */
public class FmgByteUtils {

    /** The parts of an OTA file in file order, or null when a length runs past the end. */
    public static ArrayList<byte[]> splitFirmware(byte[] firmware) {
        if (firmware == null) {
            return null;
        }
        ArrayList<byte[]> parts = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(firmware).order(ByteOrder.LITTLE_ENDIAN);
        // Each pass reads one length and then that many bytes, so 02 00 00 00 AA BB 01 00 00 00 CC
        // gives [AA BB] and [CC]. An empty array never enters the loop and yields an empty list,
        // and a zero length adds an empty part.
        while (buffer.remaining() > 0) {
            // One to three trailing bytes cannot form a length, so the whole file is rejected.
            if (buffer.remaining() < 4) {
                return null;
            }
            // The mask makes the length unsigned, so FF FF FF FF reads as 4294967295 rather than
            // -1 and fails the bounds check below instead of reaching a negative array size.
            long size = buffer.getInt() & 0xFFFFFFFFL;
            if (size > buffer.remaining()) {
                return null;
            }
            byte[] part = new byte[(int) size];
            buffer.get(part);
            parts.add(part);
        }
        return parts;
    }

    public static byte[] longToUint64ByteArray(long value) {
        // Eight bytes, lowest first: 1 becomes 01 00 00 00 00 00 00 00.
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
    }

    /** The low 32 bits of the value. */
    public static byte[] longToUint32ByteArray(long value) {
        // The int cast keeps the low 32 bits, so 0x100000001L becomes 01 00 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array();
    }

    /** The float's IEEE 754 bits. */
    public static byte[] floatToUint32ByteArray(float value) {
        // 1.0f has the bits 0x3F800000, so it becomes 00 00 80 3F.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array();
    }

    public static String bytes2hex(byte[] bytes) {
        // A null array throws NullPointerException at bytes.length.
        return NumberUtil.bytesToHex(bytes, 0, bytes.length);
    }
}
