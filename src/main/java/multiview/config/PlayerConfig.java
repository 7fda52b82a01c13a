/*
 * Read-only description of one file for the player, layered on MediaParams: asset identity and
 * lens, stitching and dual-stream flags, the offset in three forms (a string, OffsetData and a
 * version), power-pano yaw and visible rect, the logo, and a set of filter switches and strengths.
 * Only getters are added, so code holding this type can change nothing except the inherited screen
 * and constraint ratios.
 */
package multiview.config;

import app.media.sample.Sample;
import app.media.track.model.BeautyParams;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basemedia.model.StitchType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;

import gps.params.fallback.UnderwaterColorFilter;

/**
 * What the player renders one file with: its view settings plus the lens, stitching, offsets and filters.
 */
public interface PlayerConfig extends MediaParams {

    AssetInfo getAssetInfo();

    boolean isInstaMedia();

    int getLensType();

    int getColdShoeMode();

    StitchType getStitchType();

    boolean isDualStream();

    String getOffsetForPlay();

    OffsetData getOffsetData();

    int getOffsetVersion();

    int[] getPlaneRatio();

    float getPowerPanoRotateYaw();

    ClipRenderInfo.PlaneVisibleRect getPowerPanoVisibleRect();

    ClipRenderInfo.LogoInfo getLogoInfo();

    BeautyParams getMeituBeautyParams();

    int getBeautyFilterLevel();

    Sample getStyleFilter();

    float getStyleFilterIntensity();

    boolean isBackgroundBlurOn();

    boolean isCartoonFilterOn();

    boolean isColorPlusEnabled();

    boolean isLTMEnabled();

    boolean isLTM2Enabled();

    boolean isMirrorFilterOn();

    boolean isSingleFrameDenoiseOn();

    boolean isTiltShiftBlurFilterOn();

    UnderwaterColorFilter getUnderWaterColorRestorationFilter();
}
