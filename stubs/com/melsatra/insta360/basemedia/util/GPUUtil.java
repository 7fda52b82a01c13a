// Stand-in for the media SDK's GPUUtil, which reads the GPU's largest texture size
// (GL_MAX_TEXTURE_SIZE) from a GL context. No GPU is here: the limit is a field, 4096 (a common
// phone GPU's limit) unless the host sets another.
package com.melsatra.insta360.basemedia.util;

public class GPUUtil {

    public static int sMaxTextureSize = 4096;

    /** The largest texture side the GPU takes, in pixels. */
    public static int IL1Iii() {
        return sMaxTextureSize;
    }
}
