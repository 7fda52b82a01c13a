// Stand-in for the media SDK's CapturePlayerView, the camera's live preview view, whose picture the native
// camera-preview renderer draws. Here the state its render callback (player/capture/render) reads and sets:
// render readiness, the one-time gyro and first-frame steps, queued setting tasks and the multi-view layout.
package com.melsatra.insta360.basemedia.ui.player.capture;

import android.content.Context;
import android.widget.FrameLayout;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;

import java.util.concurrent.ConcurrentLinkedDeque;

public class CapturePlayerView extends FrameLayout {

    public static final MediaLogger logger = MediaLogger.getLogger(CapturePlayerView.class);

    public BMGCameraPreviewerSessionRender previewRender;
    public ICaptureParams renderParams;
    public IBasePlayerViewListener playerViewListener;
    public GestureController gestureController;
    /** Settings waiting for the render thread, run one a frame. */
    public final ConcurrentLinkedDeque<Runnable> pendingSettingTasks = new ConcurrentLinkedDeque<>();
    public boolean renderReady;
    public boolean gyroRotationApplied;
    public boolean hasRotatedOnce;
    public boolean firstFrameRendered;
    public boolean applyMultiView;
    public MultiViewRectInfo multiViewRectInfo;
    /** How many frames the renderer was prepared for. */
    public int preparedFrames;

    public CapturePlayerView(Context context) {
        super(context);
    }

    public static boolean isRenderReady(CapturePlayerView view) {
        return view.renderReady;
    }

    public static void setGyroRotationApplied(CapturePlayerView view, boolean applied) {
        view.gyroRotationApplied = applied;
    }

    public static void setFirstFrameRendered(CapturePlayerView view, boolean rendered) {
        view.firstFrameRendered = rendered;
    }

    public static MultiViewRectInfo getMultiViewRectInfo(CapturePlayerView view) {
        return view.multiViewRectInfo;
    }

    public boolean isApplyMultiView() {
        return applyMultiView;
    }

    public void prepareRender() {
        preparedFrames++;
    }

    /** The view's gesture state (fov and angles), which is put back after each frame's setup. */
    public interface GestureController {
        void restore(double fov, boolean animate);
    }
}
