/*
 * Builds the watermark filter entry for clip rendering. When watermarking is active and the
 * configured image file exists and parses, it returns a filter named watermark_filter that carries
 * the image asset and its placement rect. The rect comes from the settings' rect calculator and is
 * turned into a position measured from the right edge, with all four values made even.
 */
package app.preview.camera;

import android.text.TextUtils;

import app.asset.AssetUtils;
import app.sdk.media.core.render.preview.watermark.WatermarkRectCalculator;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import app.sdk.media.core.render.preview.camera.config.WatermarkSettings;

import java.io.File;
import java.util.HashMap;

public class WatermarkFilterFactory {
    public static final MediaLogger logger = MediaLogger.getLogger(WatermarkFilterFactory.class);

    public WatermarkSettings config;

    public WatermarkFilterFactory(WatermarkSettings config) {
        this.config = config;
    }

    public ClipRenderInfo.FilterInfo createWatermarkFilter(int outputWidth, int outputHeight, boolean isMobileMgr) {
        // Each failed check returns null, so no watermark filter is added.
        if (!isWatermarkActive(isMobileMgr)) {
            return null;
        }
        String watermarkPath = config.getWatermarkResourcesPath();
        if (TextUtils.isEmpty(watermarkPath)) {
            return null;
        }
        if (!new File(watermarkPath).exists()) {
            return null;
        }
        ClipRenderInfo.FilterInfo filterInfo = new ClipRenderInfo.FilterInfo();
        filterInfo.setFilterName("watermark_filter");
        HashMap<String, Object> params = new HashMap();
        ImageAsset watermark = AssetUtils.newImageAsset(watermarkPath);
        // The asset must parse before its width and height can size the rect; if parsing fails,
        // the error is logged and null is returned.
        if (watermark.parse(256)) {
            params.put("watermark_imageasset", watermark);
            params.put("watermark_rect", calculateWatermarkRect(outputWidth, outputHeight,
                    watermark.getWidth(), watermark.getHeight(), false));
            filterInfo.setFilterParams(params);
            return filterInfo;
        }
        logger.t(new RuntimeException("parse asset fail"));
        return null;
    }

    public boolean isWatermarkActive(boolean isMobileMgr) {
        return isMobileMgr && config.isWatermarkEnabled();
    }

    public float[] calculateWatermarkRect(int outputWidth, int outputHeight,
                                          int watermarkWidth, int watermarkHeight, boolean isVCGEFilter) {
        WatermarkRectCalculator rectCalculator = config.getWatermarkRectCalculator();
        float[] drawFlagRectArray;
        if (rectCalculator != null) {
            drawFlagRectArray = rectCalculator.calculate(outputWidth, outputHeight, watermarkWidth, watermarkHeight);
        } else {
            // The array order is width, height, left, top, so without a calculator the watermark
            // is 200 by 100 with zero offsets.
            float[] rect = {200.0f, 100.0f, 0.0f, 0.0f};
            logger.e("watermarkRectCalculator is null!");
            drawFlagRectArray = rect;
        }
        // Each value is rounded to the nearest even number.
        int width = Math.round(drawFlagRectArray[0] / 2.0f) * 2;
        int height = Math.round(drawFlagRectArray[1] / 2.0f) * 2;
        int left = Math.round(drawFlagRectArray[2] / 2.0f) * 2;
        int top = Math.round(drawFlagRectArray[3] / 2.0f) * 2;
        // left is a margin from the right edge: output width 1920, watermark width 200 and left 30
        // give x 1690.
        float sx = (float) (outputWidth - width - left);
        // With isVCGEFilter, top is measured from the bottom instead: output height 1080, height
        // 100 and top 20 give y 960; the result is x, y, width, height.
        if (isVCGEFilter) {
            return new float[]{sx, (float) ((outputHeight - height) - top), (float) width, (float) height};
        }
        return new float[]{sx, (float) top, (float) width, (float) height};
    }
}
