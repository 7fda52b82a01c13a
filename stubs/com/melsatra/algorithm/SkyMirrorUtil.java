// Stand-in for the native algorithm library's SkyMirrorUtil: the frame size a sky-mirror view needs so that any
// roll keeps the picture covered (a square on the frame's diagonal) and where the frame sits in it.
package com.melsatra.algorithm;

public class SkyMirrorUtil {

    public static BigSize getBigWidthAndHeightForRollRotation(int width, int height) {
        BigSize size = new BigSize();
        size.width = size.height = (int) Math.ceil(Math.sqrt((double) width * width + (double) height * height));
        size.cropRect = new int[]{(size.width - width) / 2, (size.height - height) / 2, width, height};
        return size;
    }

    public static class BigSize {
        public int width;
        public int height;
        /** x, y, width, height of the frame in the big size. */
        public int[] cropRect;
    }
}
