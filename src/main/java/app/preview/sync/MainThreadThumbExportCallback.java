/*
 * Wraps a BMGImageExport.ThumbExportCallback for thumbnail export in the same way as the preview
 * wrappers. Void callbacks go through AssetUtils.runSafely and value-returning ones through
 * AssetUtils.callJni. The clip render info is also passed to AssetUtils.validateRenderInfo before
 * it is returned.
 */
package app.preview.sync;

import com.melsatra.arvbmg.exporter.BMGImageExport;
import com.melsatra.arvbmg.exporter.DashBoardImage;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;

import java.nio.ByteBuffer;

import app.asset.AssetUtils;

/**
 * 缩略图导出回调的代理，每个回调都经由 AssetUtils 执行
 */
public class MainThreadThumbExportCallback implements BMGImageExport.ThumbExportCallback {
    public final BMGImageExport.ThumbExportCallback delegate;

    public MainThreadThumbExportCallback(BMGImageExport.ThumbExportCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFrameRender(int i, double v, double v1, double v2, double v3) {
        AssetUtils.runSafely(() -> delegate.onFrameRender(i, v, v1, v2, v3));
    }

    /**
     * Validation runs inside the same callJni block as the delegate call, and the object returned
     * is the one that was validated.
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
    public BlendImageInfo onTrackFlash(int i, double v, double v1, double v2) {
        return AssetUtils.callJni(() -> delegate.onTrackFlash(i, v, v1, v2));
    }

    @Override
    public DashBoardImage onGetDashboard(int i, double v, double v1, double v2) {
        return AssetUtils.callJni(() -> delegate.onGetDashboard(i, v, v1, v2));
    }

    /**
     * The ByteBuffer is captured by reference, so its contents and position are whatever they are
     * when the lambda runs, which may be after this method returns if runSafely defers it.
     */
    @Override
    public void onDecodeData(ByteBuffer byteBuffer, int i, int i1) {
        AssetUtils.runSafely(() -> delegate.onDecodeData(byteBuffer, i, i1));
    }
}
