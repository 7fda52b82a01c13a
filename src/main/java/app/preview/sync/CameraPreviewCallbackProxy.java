/*
 * Implements the camera preview render callback by passing each of its five queries to a wrapped
 * callback. Each query is wrapped in a lambda, handed to AssetUtils.callJni, and whatever callJni
 * returns is given back to the caller.
 */
package app.preview.sync;

import app.asset.AssetUtils;
import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender.CameraPreviewRenderCallback;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;

/** Queries the wrapped preview render callback through AssetUtils and returns its results. */
public class CameraPreviewCallbackProxy implements CameraPreviewRenderCallback {
    /**
     * Set once by the constructor, and every query is forwarded to this callback.
     */
    public final CameraPreviewRenderCallback target;

    @Override
    public ClipRenderInfo onGetCameraHistorgramClipRenderInfo() {
        final CameraPreviewRenderCallback callback = this.target;
        return AssetUtils.callJni(() -> callback.onGetCameraHistorgramClipRenderInfo());
    }

    @Override
    public ClipRenderInfo onGetCameraLiveClipRenerInfo() {
        final CameraPreviewRenderCallback callback = this.target;
        return AssetUtils.callJni(() -> callback.onGetCameraLiveClipRenerInfo());
    }

    @Override
    public MultiViewRectInfo onGetCameraLiveMultivewRectInfo() {
        final CameraPreviewRenderCallback callback = this.target;
        return AssetUtils.callJni(() -> callback.onGetCameraLiveMultivewRectInfo());
    }

    @Override
    public boolean onGetCameraLiveMultiviewFrameRender() {
        final CameraPreviewRenderCallback callback = this.target;
        // The result is cast to Boolean and then unboxed to boolean, so a null result would raise
        // a NullPointerException here.
        return (Boolean) AssetUtils.callJni(() -> callback.onGetCameraLiveMultiviewFrameRender());
    }

    @Override
    public ClipRenderInfo onGetCameraMultviewTrackClipRenderInfo() {
        final CameraPreviewRenderCallback callback = this.target;
        return AssetUtils.callJni(() -> callback.onGetCameraMultviewTrackClipRenderInfo());
    }

    /**
     * The target is stored as given, and nothing here checks it for null.
     */
    public CameraPreviewCallbackProxy(final CameraPreviewRenderCallback target) {
        this.target = target;
    }
}
