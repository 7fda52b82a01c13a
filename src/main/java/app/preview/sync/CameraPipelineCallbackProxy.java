/*
 * Wraps a CameraPipelineCallback and forwards each of its six callbacks to target with the same
 * arguments, every call routed through AssetUtils.runSafely rather than invoking target directly.
 */
package app.preview.sync;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;

import app.asset.AssetUtils;

public class CameraPipelineCallbackProxy implements BMGCameraPreviewerSessionRender.CameraPipelineCallback {

    public final BMGCameraPreviewerSessionRender.CameraPipelineCallback target;

    /**
     * target is stored as given with no null check, and the final field cannot be swapped
     * afterwards.
     */
    public CameraPipelineCallbackProxy(BMGCameraPreviewerSessionRender.CameraPipelineCallback target) {
        this.target = target;
    }

    @Override
    public void onCameraMultiviewTrackError(final int iCode, final int iTrackId, final double dCurrentTime) {
        AssetUtils.runSafely(() -> target.onCameraMultiviewTrackError(iCode, iTrackId, dCurrentTime));
    }

    @Override
    public void onCameraMultiviewTrackInfo(final float[] trackInfo, final double dCurrentTime) {
        // The trackInfo array is handed on as the same reference, so target sees and can change
        // the caller's array; onUpdateHistogram does the same with histogram.
        AssetUtils.runSafely(() -> target.onCameraMultiviewTrackInfo(trackInfo, dCurrentTime));
    }

    @Override
    public void onCameraRotation(final int rotation) {
        AssetUtils.runSafely(() -> target.onCameraRotation(rotation));
    }

    @Override
    public void onCreateCameraPipeline(final ICameraPreviewPipeline pipeline) {
        AssetUtils.runSafely(() -> target.onCreateCameraPipeline(pipeline));
    }

    @Override
    public void onReleaseCameraPipeline(final ICameraPreviewPipeline pipeline) {
        AssetUtils.runSafely(() -> target.onReleaseCameraPipeline(pipeline));
    }

    @Override
    public void onUpdateHistogram(final int[] histogram) {
        AssetUtils.runSafely(() -> target.onUpdateHistogram(histogram));
    }
}
