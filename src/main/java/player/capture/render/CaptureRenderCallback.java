/*
 * Forwards render-session previewer callbacks to a CapturePlayerView and acts on only a few of
 * them. The two multiview queries are answered straight from the view: whether multiview applies,
 * and its rect info. onRenderBefore does the main work. Once the view reports it is render ready,
 * it posts handleRenderReady, prepares the render, runs at most one queued setting task inline,
 * then posts resetPreviewState. The other callbacks are empty, and those that return an object
 * return null.
 */
package player.capture.render;

import com.melsatra.algorithm.SingleTargetTrackInfo;
import com.melsatra.algorithm.StapleTrackResult;
import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;
import org.joml.Matrix4f;
import com.melsatra.insta360.basemedia.ui.player.capture.CapturePlayerView;

public class CaptureRenderCallback implements BMGSessionRender.PreviewerRenderCallback {

    /**
     * The view whose flags, renderer, listener and pending task queue the active callbacks read
     * and update.
     */
    public final CapturePlayerView playerView;

    public CaptureRenderCallback(CapturePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onStopTrack(long l) {

    }

    @Override
    public void onTrackStart(String s, boolean b) {

    }

    @Override
    public void onTrackUpdate(int i, long l, float v, float[] floats, float[] floats1, float[] floats2) {

    }

    @Override
    public void onStapleTrackResult(StapleTrackResult stapleTrackResult) {

    }

    @Override
    public void onStapleTrackError(int i) {

    }

    @Override
    public void onStapleTrackStop() {

    }

    @Override
    public Matrix4f onSkyMirrorRender(int i, double v, double v1, double v2, double v3) {
        return null;
    }

    @Override
    public BMGSessionRender.LottieSetupInfo onLottieSetup(int i, int i1, double v) {
        return null;
    }

    @Override
    public LottieUpdateInfo onLottieUpdate(int i, int i1, double v) {
        return null;
    }

    @Override
    public void onSingleTargetTrackResult(SingleTargetTrackInfo.TrackResult trackResult) {

    }

    @Override
    public void onSingleTargetTrackStop(int i) {

    }

    @Override
    public void onSingleTargetTrackError(int i) {

    }

    @Override
    public void onRenderNotify(int i, int i1, int i2) {

    }

    @Override
    public ClipRenderInfo onGetClipRenderInfo(int i) {
        return null;
    }

    @Override
    public boolean onMultiviewFrameRender(int i, double v, double v1, double v2, double v3) {
        // Read fresh on each call, so a change to the view's multiview setting takes effect from
        // the next call.
        return playerView.isApplyMultiView();
    }

    @Override
    public MultiViewRectInfo onUpdateMultiviewInfo(int i, double v, double v1, double v2, double v3) {
        return CapturePlayerView.getMultiViewRectInfo(playerView);
    }

    @Override
    public ViewRect onUpdateViewRect(int i, double v, double v1, double v2, double v3) {
        return null;
    }

    @Override
    public void onFrameRender(int i, double v, double v1, double v2, double v3) {

    }

    @Override
    public void onSubStreamFrameRender(int i, double v, double v1, double v2, double v3) {

    }

    @Override
    public void onCutSceneFrameRender(int i, double v, double v2, double v3, double v4, int i2, double v5, double v6, double v7, double v8) {

    }

    @Override
    public BlendImageInfo onTrackFlash(int i, double v, double v1, double v2) {
        return null;
    }

    /**
     * Runs from the view's post queue. Each flag is set before its work, so gyro setup and the
     * first-frame notice happen only once while the flags stay set, and nothing happens while
     * previewRender is null.
     */
    private void handleRenderReady() {
        if (playerView.previewRender == null) {
            return;
        }
        if (!playerView.gyroRotationApplied) {
            CapturePlayerView.setGyroRotationApplied(playerView, true);
            // 非自动旋转模式下，仅在需要强制旋转一次时设置陀螺仪帧数
            if (!(playerView.renderParams).isAutoRotateEnable()) {
                // Without auto rotate, the gyro count is set only if no rotation has happened yet
                // and the params ask for a forced one. The flag is already set, so this check is
                // not retried on later calls.
                if (!playerView.hasRotatedOnce && (playerView.renderParams).needForceRotateCameraOnce()) {
                    playerView.previewRender.setGyroCountForRotation(100);
                }
            } else {
                // auto模式一开始就加陀螺仪
                playerView.previewRender.setGyroCountForRotation(100);
            }
        }
        if (!playerView.firstFrameRendered) {
            CapturePlayerView.setFirstFrameRendered(playerView, true);
            // The listener is optional, and the flag is marked even when none is set, so a
            // listener attached later gets no first-frame call.
            if (playerView.playerViewListener != null) {
                playerView.playerViewListener.onFirstFrameRender();
            }
        }
    }

    private void resetPreviewState() {
        if (playerView.gestureController != null) {
            playerView.gestureController.restore(-1.0, true);
        }
    }

    @Override
    public void onRenderBefore() {
        // Until the view is render ready, nothing is posted, prepared or drained, so queued
        // settings wait.
        if (!CapturePlayerView.isRenderReady(playerView)) {
            return;
        }
        playerView.post(this::handleRenderReady);
        playerView.prepareRender();
        // Only the head task is taken per call, so a backlog drains one task per render pass, on
        // the thread that calls onRenderBefore.
        Runnable task = playerView.pendingSettingTasks.pollFirst();
        if (task != null) {
            CapturePlayerView.logger.d("execute a setting runnable~");
            task.run();
        }
        playerView.post(this::resetPreviewState);
    }
}
