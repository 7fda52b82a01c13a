// Stand-in for the RTC SDK's YuvHelper (no registry serves the SDK).
package cn.rongcloud.rtc.core;

import java.nio.ByteBuffer;

public class YuvHelper {

    /** Copies width x height bytes of a plane row by row from srcStride to dstStride. */
    public static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(row * dstStride + col, src.get(row * srcStride + col));
            }
        }
    }
}
