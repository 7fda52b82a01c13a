// Stand-in for the RTC SDK's RCRTCRender (no registry serves the SDK): the EGL renderer; no EGL here, so it keeps its settings and counts the frames it is given.
package cn.rongcloud.rtc.api.stream.view;

import android.graphics.SurfaceTexture;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.core.EglBase;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.VideoFrame;

public class RCRTCRender {

    private final String logTag;
    private SurfaceTexture surface;
    private RCRTCVideoStream stream;
    private RCRTCRendererEventsListener listener;
    private boolean mirror;
    private RendererCommon.ScalingType scalingType;
    private int frames;

    public RCRTCRender(String logTag) {
        this.logTag = logTag;
    }

    public void createEglSurface(SurfaceTexture surface) {
        this.surface = surface;
    }

    public void releaseEglSurface(Runnable completion) {
        this.surface = null;
        completion.run();
    }

    public void init(EglBase.Context sharedContext, RCRTCVideoStream stream) {
        this.stream = stream;
    }

    public void release() {
        this.stream = null;
    }

    public void setRendererEventsListener(RCRTCRendererEventsListener listener) {
        this.listener = listener;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    /**
     * This stub draws nothing: while a surface is set, it only counts frames. The SDK renderer
     * draws each frame onto the EGL surface.
     */
    public void onFrame(VideoFrame frame) {
        if (surface != null) {
            frames++;
        }
    }
}
