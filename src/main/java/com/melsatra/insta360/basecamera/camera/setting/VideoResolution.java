/*
 * An immutable triple: 3840, 1920, 30 means 3840 by 1920 pixels at 30 frames per second. Nothing
 * here validates the values.
 */
package com.melsatra.insta360.basecamera.camera.setting;

/** A video resolution: width, height and frame rate. */
public class VideoResolution {

    public final int width;
    public final int height;
    public final int fps;

    public VideoResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
