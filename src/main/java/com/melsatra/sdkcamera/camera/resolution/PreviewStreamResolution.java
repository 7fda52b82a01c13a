/*
 * Each constant carries the width, height and fps that setResolutionToCamera copies into a
 * VideoResolution; the two constants differ only in frame rate.
 */
package com.melsatra.sdkcamera.camera.resolution;

/** A stream resolution the SDK sets on the camera: width, height and frame rate. */
public enum PreviewStreamResolution {
    STREAM_5760_2880_30FPS(5760, 2880, 30),
    STREAM_5760_2880_25FPS(5760, 2880, 25);

    public final int width;
    public final int height;
    public final int fps;

    PreviewStreamResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
