// Stand-in for the native algorithm library's OffsetConvert, which merges the lens offsets
// (calibrations) of two separately shot fisheye images into one. The calibration math is native
// and not rebuilt: no merged offset comes back.
package com.melsatra.algorithm;

public class OffsetConvert {

    public static String mergeSubOffset(String offset1, String offset2) {
        return null;
    }
}
