/*
 * Connects a Flutter-provided SurfaceTexture to a wrapped renderer. Frames passed to onFrame are
 * dropped until createSurface stores a texture. After that, each frame's rotated size is checked
 * and the frame is forwarded to the renderer. A size change resizes the texture's default buffer
 * and notifies the Flutter-specific listener, if one was registered. The texture and frame size
 * are shared between createSurface on the main thread and onFrame callers, so both are guarded by
 * layoutLock. createSurface and destroySurface must be called on the main thread, and
 * destroySurface blocks until the renderer reports that its EGL surface has been released.
 */
package cn.rongcloud.rtc.wrapper.platform.flutter;

import android.graphics.SurfaceTexture;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.wrapper.RCRTCIWView;
import cn.rongcloud.rtc.api.stream.view.RCRTCRender;
import cn.rongcloud.rtc.api.stream.view.RCRTCRendererEventsListener;
import cn.rongcloud.rtc.core.EglBase;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.ThreadUtils;
import cn.rongcloud.rtc.core.VideoFrame;

import java.util.concurrent.CountDownLatch;

public class RCRTCIWFlutterView implements RCRTCIWView {
    
    /**
     * Locking object guarding the texture and the frame size
     */
    private final Object layoutLock = new Object();
    
    private SurfaceTexture texture;
    
    /**
     * Set only when the listener given to setRendererEventsListener is the Flutter subtype; any
     * other listener leaves this field unchanged.
     */
    private RCRTCIWFlutterRenderEventsListener listener;
    
    /**
     * Renderer drawing into the surface texture
     */
    private final RCRTCRender renderer;

    /**
     * Video frame width
     */
    private int frameWidth;
    /**
     * Video frame height
     */
    private int frameHeight;

    /**
     * 标记当前View是否已经被初始化
     */
    private boolean isInitialized; 
    
    public RCRTCIWFlutterView(String logTag) {
        this.renderer = new RCRTCIWFlutterRenderer(logTag);
    }

    /**
     * Stores the texture under layoutLock so that onFrame stops dropping frames, then hands the
     * texture to the renderer to build its EGL surface. The main-thread check runs first.
     */
    public void createSurface(SurfaceTexture texture) {
        ThreadUtils.checkIsOnMainThread();
        synchronized (layoutLock) {
            this.texture = texture;
        }
        renderer.createEglSurface(texture);
    }

    public void destroySurface() {
        ThreadUtils.checkIsOnMainThread();
        // The renderer counts down the latch from its completion callback, so this call returns
        // only after the EGL surface is released; interrupts do not end the wait.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        renderer.releaseEglSurface(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);
    }
    
    @Override
    public void init(EglBase.Context sharedContext, RCRTCVideoStream stream) {
        // Repeated init calls are no-ops until release. Resetting the size to zero makes the next
        // frame count as a size change, so the texture buffer is resized and the listener is
        // notified again.
        if (!isInitialized) {
            isInitialized = true;
            synchronized (layoutLock) {
                frameWidth = 0;
                frameHeight = 0;
            }
            renderer.init(sharedContext, stream);
        }
    }

    @Override
    public void release() {
        // Releases the renderer once per init; calling release without a prior init does nothing.
        if (isInitialized) {
            isInitialized = false;
            renderer.release();
        }
    }

    @Override
    public void setRendererEventsListener(RCRTCRendererEventsListener listener) {
        // Every listener is passed to the renderer, but only the Flutter subtype also receives
        // frame size changes from this view.
        renderer.setRendererEventsListener(listener);
        if (listener instanceof RCRTCIWFlutterRenderEventsListener) {
            this.listener = (RCRTCIWFlutterRenderEventsListener) listener;
        }
    }

    @Override
    public void setMirror(boolean mirror) {
        renderer.setMirror(mirror);
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        renderer.setScalingType(scalingType);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        synchronized (layoutLock) {
            // Frames that arrive before createSurface has stored a texture never reach the
            // renderer.
            if (texture == null) {
                return;
            }
        }
        // Record video frame size
        onFrameResolutionChanged(frame.getRotatedWidth(), frame.getRotatedHeight());
        renderer.onFrame(frame);
    }
    
    private void onFrameResolutionChanged(int videoWidth, int videoHeight) {
        synchronized (layoutLock) {
            // Example: a 640x480 frame followed by a rotated 480x640 frame sets the texture buffer
            // to 480x640 and reports onFrameSizeChanged(480, 640); a frame of unchanged size does
            // nothing here.
            if (frameWidth != videoWidth || frameHeight != videoHeight) {
                // The texture is checked again because onFrame released the lock after its own
                // check.
                if (texture == null) {
                    return;
                }
                frameWidth = videoWidth;
                frameHeight = videoHeight;
                // Set texture buffer size
                texture.setDefaultBufferSize(frameWidth, frameHeight);
                if (listener != null) {
                    // The listener runs while layoutLock is held.
                    listener.onFrameSizeChanged(frameWidth, frameHeight);
                }
            }
        }
    }
    
}
