/*
 * Wraps a BMGSessionRender.PreviewerRenderCallback and forwards each render, tracking, view-rect,
 * Lottie, sky-mirror and sub-stream callback to the delegate from inside a lambda. The methods
 * split by return type. Void notifications go through AssetUtils.runSafely, while those that must
 * hand a result back to the caller go through AssetUtils.callJni and return whatever it yields.
 * onGetClipRenderInfo adds one step, passing the delegate's result to
 * AssetUtils.validateRenderInfo before returning it. The wrapper keeps no state besides the
 * delegate.
 */
package app.preview.sync;

import com.melsatra.algorithm.SingleTargetTrackInfo;
import com.melsatra.algorithm.StapleTrackResult;
import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;
import org.joml.Matrix4f;

import app.asset.AssetUtils;

public class MainThreadRenderCallback implements BMGSessionRender.PreviewerRenderCallback {

    /**
     * Final and assigned only by the constructor; each lambda reads it when that lambda runs.
     */
    public final BMGSessionRender.PreviewerRenderCallback delegate;

    public MainThreadRenderCallback(BMGSessionRender.PreviewerRenderCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFrameRender(int i, double v, double v1, double v2, double v3) {
        AssetUtils.runSafely(() -> delegate.onFrameRender(i, v, v1, v2, v3));
    }

    /**
     * Validation sits inside the same lambda as the delegate call, so it runs under callJni
     * together with it. The caller receives the very object that was validated, and anything
     * validateRenderInfo throws surfaces inside the callJni block rather than after it.
     */
    @Override
    public ClipRenderInfo onGetClipRenderInfo(int i) {
        return AssetUtils.callJni(() -> {
            ClipRenderInfo clipRenderInfo = delegate.onGetClipRenderInfo(i);
            AssetUtils.validateRenderInfo(clipRenderInfo);
            return clipRenderInfo;
        });
    }

    @Override
    public void onRenderNotify(int i, int i1, int i2) {
        AssetUtils.runSafely(() -> delegate.onRenderNotify(i, i1, i2));
    }

    @Override
    public void onRenderBefore() {
        AssetUtils.runSafely(() -> delegate.onRenderBefore());
    }

    @Override
    public void onTrackStart(String s, boolean b) {
        AssetUtils.runSafely(() -> delegate.onTrackStart(s, b));
    }

    /**
     * Returns the delegate's BlendImageInfo through callJni, because the caller needs the value
     * back and runSafely is used here only for calls that return nothing.
     */
    @Override
    public BlendImageInfo onTrackFlash(int i, double v, double v1, double v2) {
        return AssetUtils.callJni(() -> delegate.onTrackFlash(i, v, v1, v2));
    }

    /**
     * The three float arrays are captured by reference, not copied, so if runSafely runs the
     * lambda after this method returns, the delegate sees whatever the arrays hold at that time.
     */
    @Override
    public void onTrackUpdate(int i, long l, float v, float[] floats, float[] floats1, float[] floats2) {
        AssetUtils.runSafely(() -> delegate.onTrackUpdate(i, l, v, floats, floats1, floats2));
    }

    @Override
    public void onStopTrack(long l) {
        AssetUtils.runSafely(() -> delegate.onStopTrack(l));
    }

    @Override
    public ViewRect onUpdateViewRect(int i, double v, double v1, double v2, double v3) {
        return AssetUtils.callJni(() -> delegate.onUpdateViewRect(i, v, v1, v2, v3));
    }

    @Override
    public MultiViewRectInfo onUpdateMultiviewInfo(int i, double v, double v1, double v2, double v3) {
        return AssetUtils.callJni(() -> delegate.onUpdateMultiviewInfo(i, v, v1, v2, v3));
    }

    @Override
    public BMGSessionRender.LottieSetupInfo onLottieSetup(int i, int i1, double v) {
        return AssetUtils.callJni(() -> delegate.onLottieSetup(i, i1, v));
    }

    @Override
    public LottieUpdateInfo onLottieUpdate(int i, int i1, double v) {
        return AssetUtils.callJni(() -> delegate.onLottieUpdate(i, i1, v));
    }

    @Override
    public void onSingleTargetTrackError(int i) {
        AssetUtils.runSafely(() -> delegate.onSingleTargetTrackError(i));
    }

    /**
     * The track result object is captured by reference, so the delegate gets the same instance the
     * caller passed in.
     */
    @Override
    public void onSingleTargetTrackResult(SingleTargetTrackInfo.TrackResult trackResult) {
        AssetUtils.runSafely(() -> delegate.onSingleTargetTrackResult(trackResult));
    }

    @Override
    public void onSingleTargetTrackStop(int i) {
        AssetUtils.runSafely(() -> delegate.onSingleTargetTrackStop(i));
    }

    @Override
    public Matrix4f onSkyMirrorRender(int i, double v, double v1, double v2, double v3) {
        return AssetUtils.callJni(() -> delegate.onSkyMirrorRender(i, v, v1, v2, v3));
    }

    /**
     * Unlike onFrameRender, this frame hook returns a boolean from the delegate, so it goes
     * through callJni rather than runSafely.
     */
    @Override
    public boolean onMultiviewFrameRender(int i, double v, double v1, double v2, double v3) {
        return AssetUtils.callJni(() -> delegate.onMultiviewFrameRender(i, v, v1, v2, v3));
    }

    @Override
    public void onStapleTrackError(int i) {
        AssetUtils.runSafely(() -> delegate.onStapleTrackError(i));
    }

    @Override
    public void onStapleTrackResult(StapleTrackResult stapleTrackResult) {
        AssetUtils.runSafely(() -> delegate.onStapleTrackResult(stapleTrackResult));
    }

    @Override
    public void onStapleTrackStop() {
        AssetUtils.runSafely(() -> delegate.onStapleTrackStop());
    }

    /**
     * Both groups of frame values, ten arguments in all, are passed through unchanged and in the
     * order received; the wrapper does not interpret any of them.
     */
    @Override
    public void onCutSceneFrameRender(int i, double v, double v1, double v2, double v3, int i1, double v4, double v5, double v6, double v7) {
        AssetUtils.runSafely(() -> delegate.onCutSceneFrameRender(i, v, v1, v2, v3, i1, v4, v5, v6, v7));
    }

    @Override
    public void onSubStreamFrameRender(int i, double v, double v1, double v2, double v3) {
        AssetUtils.runSafely(() -> delegate.onSubStreamFrameRender(i, v, v1, v2, v3));
    }
}
