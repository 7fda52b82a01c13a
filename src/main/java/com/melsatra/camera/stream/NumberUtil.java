/*
 * Static helpers that read a little-endian double from a byte array and render a byte range as
 * uppercase hexadecimal text.
 */
package com.melsatra.camera.stream;

public class NumberUtil {
    public static double bytes2Double(byte[] bytes, int startIndex) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Byte i is shifted to bit 8*i, so the first byte is the least significant; masking
            // with 0xff stops sign extension of negative bytes.
            value |= (long) (bytes[startIndex + i] & 0xff) << (8 * i);
        }
        return Double.longBitsToDouble(value);
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes, int offset, int size) {
        // A range that runs past the array end is clipped, e.g. offset 6 and size 4 on 8 bytes
        // give 4 hex characters.
        if (offset + size > bytes.length) {
            size = bytes.length - offset;
        }
        char[] hexChars = new char[size * 2];
        for (int j = 0; j < size; j++) {
            int v = bytes[j + offset] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
