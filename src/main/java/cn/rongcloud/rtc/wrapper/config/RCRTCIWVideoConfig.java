/*
 * Mutable set of encoder values built by create() and changed through chaining setters that return
 * this, as in create().setFps(RCRTCIWVideoFps.FPS_30).setMaxBitrate(1200). Unset fields keep the
 * defaults below, so a fresh config asks for 15 frames per second at 480 by 640 without mirroring.
 */
package cn.rongcloud.rtc.wrapper.config;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoFps;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoResolution;

/** Encoder settings of a video stream; create() gives the default ones. */
public class RCRTCIWVideoConfig {

    private int minBitrate = 200;
    /**
     * The setters store each bound as given without comparing the two, so keeping minBitrate at or
     * below maxBitrate is up to the caller.
     */
    private int maxBitrate = 900;
    private RCRTCIWVideoFps fps = RCRTCIWVideoFps.FPS_15;
    private RCRTCIWVideoResolution resolution = RCRTCIWVideoResolution.RESOLUTION_480_640;
    /**
     * False by default, as an unset boolean field.
     */
    private boolean mirror;

    public static RCRTCIWVideoConfig create() {
        return new RCRTCIWVideoConfig();
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public RCRTCIWVideoConfig setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
        return this;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public RCRTCIWVideoConfig setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
        return this;
    }

    public RCRTCIWVideoFps getFps() {
        return fps;
    }

    public RCRTCIWVideoConfig setFps(RCRTCIWVideoFps fps) {
        this.fps = fps;
        return this;
    }

    public RCRTCIWVideoResolution getResolution() {
        return resolution;
    }

    public RCRTCIWVideoConfig setResolution(RCRTCIWVideoResolution resolution) {
        this.resolution = resolution;
        return this;
    }

    public boolean isMirror() {
        return mirror;
    }

    public RCRTCIWVideoConfig setMirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }
}
