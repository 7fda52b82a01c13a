// Stand-in for the native algorithm library's BlenderInfo: how the fisheye images to blend lie.
package com.melsatra.algorithm;

public class BlenderInfo {

    public enum FisheyeArrangement {
        /** Both lenses in one image. */
        CONNECTED,
        /** Each lens in its own image. */
        SEPERATED
    }
}
