// Stand-in for the media SDK's GPUUtil, which reads the GPU's largest texture size
// (GL_MAX_TEXTURE_SIZE) from a GL context, and whether it can run dynamic stitching. No GPU is here: both are
// fields, 4096 (a common phone GPU's limit) and yes, unless the host sets others.
package com.melsatra.insta360.basemedia.util;

public class GPUUtil {

    public static int sMaxTextureSize = 4096;

    /** The largest texture side the GPU takes, in pixels. */
    public static int getMaxTextureSize() {
        return sMaxTextureSize;
    }

    public static boolean sDynamicStitchSupported = true;

    public static boolean isDynamicStitchSupported() {
        return sDynamicStitchSupported;
    }
}
