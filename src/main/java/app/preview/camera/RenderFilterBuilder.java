/*
 * Turns player config and render options into the settings the clip renderer uses: ordered lists
 * of named filter descriptors with parameter maps, stream counts, fit-mode and stitch codes, the
 * render model type, offsets and ratios. getCompositeFilterInfos and getFilterInfos each test one
 * feature at a time and append a FilterInfo when that feature is enabled, so a filter's position
 * in the returned array is fixed by the order of those blocks. Each of the two methods logs the
 * final list of names. Ratio checks go through getRenderRatio, which isRatioAligned,
 * getFitModeCode and the background-blur decision all depend on. config is read without null
 * checks throughout, while renderOptions may be null.
 */
package app.preview.camera;

import android.text.TextUtils;

import com.melsatra.algorithm.SkyMirrorUtil;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.Source;
import org.joml.Matrix4f;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.StitchType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.util.GPUUtil;
import com.melsatra.insta360.basemedia.util.OffsetUtils;

import app.asset.AssetUtils;
import gps.params.ScaleParams;
import app.media.sdk.core.model.lut.ScaleParamsDefault;
import app.media.sample.Sample;
import app.media.sample.SampleSingleton;
import gps.params.fallback.ScaleParamsFallback;
import gps.params.fallback.UnderwaterColorFilter;
import multiview.config.PlayerConfig;
import multiview.config.RenderOptions;
import app.preview.sync.RenderMathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds no state beyond the two references passed to the constructor. Each result is recomputed
 * from them on every call. The one exception is getRenderModelType, which also writes into the
 * config's AssetInfo.
 */
public class RenderFilterBuilder {

    public static final MediaLogger logger = MediaLogger.getLogger(RenderFilterBuilder.class);

    /**
     * Must be non-null, because every method reads it without a check.
     */
    public PlayerConfig config;
    /**
     * May be null. The filter builders then skip the options that depend on it, getLrvStreamIndex
     * returns -1, and getFitModeCode throws.
     */
    public RenderOptions renderOptions;

    public RenderFilterBuilder(PlayerConfig config, RenderOptions renderOptions) {
        this.config = config;
        this.renderOptions = renderOptions;
    }

    /**
     * Returns 0 when at least one LRV play URL is configured. Returns -1 when renderOptions is
     * null, its URL array is null, or that array is empty.
     */
    public int getLrvStreamIndex() {
        if (renderOptions == null || renderOptions.getLrvUrlsForPlay() == null || renderOptions.getLrvUrlsForPlay().length == 0) {
            return -1;
        }
        return 0;
    }

    //判断是否已经对齐
    public boolean isRatioAligned(int[] givenRatio) {
        // When givenRatio is null, the screen ratio adjusted for screen orientation is used
        // instead. The ratio is simplified and compared with getRenderRatio's result for that
        // simplified input. With config fit mode 3, getRenderRatio returns its argument, so any
        // positive ratio counts as aligned. A null render ratio makes Arrays.equals return false.
        final int[] graphicRatio =givenRatio!=null?givenRatio: RenderMathUtil.adjustRatio(config.getScreenRatio(), RenderMathUtil.getScreenOrientation(config));

        // A zero or negative side, e.g. {0, 9}, is rejected before simplifying, so such a ratio is
        // never treated as aligned.
        if (graphicRatio[0] <= 0 || graphicRatio[1] <= 0) {
            return false;
        }

        int[] alignedRatio = RenderMathUtil.simplifyRatio(graphicRatio);
        return Arrays.equals(alignedRatio, getRenderRatio(alignedRatio));
    }

    /**
     * Builds the composite-stage list in a fixed order: sky-mirror crop, beauty, the filter gated
     * by useMeishe, then background blur. Any of them may be absent, and an empty array is
     * returned when none apply. The crop filter needs both vw and vh to be positive. A null
     * graphicRatio only gets the screen-ratio fallback inside isRatioAligned.
     */
    public ClipRenderInfo.FilterInfo[] getCompositeFilterInfos(int vw, int vh, boolean useMeishe,int[] graphicRatio, boolean isImage) {
        ArrayList<ClipRenderInfo.FilterInfo> compositeFilterInfoList = new ArrayList<>();

        ClipRenderInfo.FilterInfo skyMirrorCropFilterInfo = null;
        if (renderOptions != null && renderOptions.isSkyMirrorMode() && vw > 0 && vh > 0) {
            skyMirrorCropFilterInfo = new ClipRenderInfo.FilterInfo();
            skyMirrorCropFilterInfo.setFilterName("sky_mirror_crop_filter");
            HashMap<String, Object> adjustCropFiterParams = new HashMap<>();
            // The crop rectangle comes from SkyMirrorUtil's roll-rotation sizing for the given
            // video dimensions. Only its cropRect is passed to the filter.
            adjustCropFiterParams.put("sky_mirror_crop_rect", SkyMirrorUtil.getBigWidthAndHeightForRollRotation(vw, vh).cropRect);
            skyMirrorCropFilterInfo.setFilterParams(adjustCropFiterParams);
        }
        if (skyMirrorCropFilterInfo != null) {
            compositeFilterInfoList.add(skyMirrorCropFilterInfo);
        }

        ClipRenderInfo.FilterInfo meituBeautyFilter = null;
        if (config.getMeituBeautyParams().isActive()) {
            meituBeautyFilter = new ClipRenderInfo.FilterInfo();
            meituBeautyFilter.setFilterName("meitu_beauty_filter");
        }
        if (meituBeautyFilter != null) {
            compositeFilterInfoList.add(meituBeautyFilter);
        }

        ClipRenderInfo.FilterInfo meisheFilter = null;

        // Added only for non-image clips, so an image never gets this filter even when useMeishe
        // is true.
        if (useMeishe && !isImage) {
            meisheFilter = new ClipRenderInfo.FilterInfo();
            meisheFilter.setFilterName("meishe_filter");
        }
        if (meisheFilter != null) {
            compositeFilterInfoList.add(meisheFilter);
        }

        // 背景虚化
        ClipRenderInfo.FilterInfo backgroundBlurFilter = null;

        FileType fileType = config.getFileType();
        // renderRatio here feeds only the log line. The blur decision below calls isRatioAligned,
        // which derives its own render ratio from the simplified input.
        int[] renderRatio = getRenderRatio(graphicRatio);
        logger.i("getBackgroundBlurFilter, graphicRatio is: " + Arrays.toString(graphicRatio) + ", renderRatio is: " + Arrays.toString(renderRatio));

        // Background blur needs all of the following: blur switched on, one of the listed file
        // types (or VR360 in power-pano mode), config fit mode 1, and a graphic ratio that is not
        // aligned with the render ratio.
        if (config.isBackgroundBlurOn() &&
                (fileType == FileType.FISH_EYE ||
                        fileType == FileType.WIDE_ANGLE ||
                        fileType == FileType.UNPANORAMA ||
                        fileType == FileType.SPECIAL_SELFIE ||
                        (fileType == FileType.VR360 && config.isPowerPanoMode()))
                && config.getFitMode() == 1 && !isRatioAligned(graphicRatio)
        ) {
            backgroundBlurFilter = new ClipRenderInfo.FilterInfo();
            backgroundBlurFilter.setFilterName("blur_background_filter");
        }
        if (backgroundBlurFilter != null) {
            compositeFilterInfoList.add(backgroundBlurFilter);
        }

        ClipRenderInfo.FilterInfo[] compositeFilterInfos = compositeFilterInfoList.toArray(new ClipRenderInfo.FilterInfo[0]);

        StringBuilder builder = new StringBuilder();
        for (ClipRenderInfo.FilterInfo filterInfo : compositeFilterInfos) {
            builder.append(filterInfo.getFilterName()).append(", ");
        }
        logger.i("compositeFilterInfoList: " + builder.toString());

        return compositeFilterInfos;
    }

    /**
     * Builds the main per-clip filter chain. When enabled, filters are appended in this order:
     * single-frame denoise, color-plus LUT, color-plus post LUT, LTM, contrast, sharpness,
     * underwater restoration, beautify, LUT style, cartoon, tilt-shift blur, image blend, sky
     * segment, mirror, screen record. draftOutWidth and draftOutHeight drive the post-LUT size,
     * the LTM padding and the cartoon size. cameraController is handed to both color-plus filters.
     */
    public ClipRenderInfo.FilterInfo[] getFilterInfos(BlendImageInfo backgroundImageBlendInfo, BaseCameraController cameraController, int draftOutWidth, int draftOutHeight,
                                                      boolean isvideo, boolean onLiveStreaming, boolean showcontrastfilter, int draftExportMode) {
        ArrayList<ClipRenderInfo.FilterInfo> filterInfoList = new ArrayList<>();
        ClipRenderInfo.FilterInfo singleFrameDenoiseFilter;
        // Denoise needs renderOptions, the config switch and a non-null native buffer. The buffer
        // object and the first-frame timestamp are passed through in the parameter map.
        if (renderOptions != null && config.isSingleFrameDenoiseOn() && renderOptions.getAAANativeBufferWrapper() != null && renderOptions.getAAANativeBufferWrapper().getBuffer() != null) {
            singleFrameDenoiseFilter = new ClipRenderInfo.FilterInfo();
            singleFrameDenoiseFilter.setFilterName("single_frame_denoise_filter");
            HashMap<String, Object> filterParams = new HashMap<>();
            filterParams.put("single_frame_denoise_filter_copy_mode", 2);
            filterParams.put("single_frame_denoise_filter_transfer_type", 0);
            filterParams.put("single_frame_denoise_filter_algo_accel_type", 0);
            filterParams.put("single_frame_denoise_aaa_data", renderOptions.getAAANativeBufferWrapper().getBuffer());
            filterParams.put("single_frame_denoise_first_frame_time_offset", renderOptions.getFirstFrameTimeStamp());
            singleFrameDenoiseFilter.setFilterParams(filterParams);
        } else {
            singleFrameDenoiseFilter = null;
        }
        // The denoise filter is built for videos too, but it is only appended when isvideo is
        // false.
        if (singleFrameDenoiseFilter != null && !isvideo) {
            filterInfoList.add(singleFrameDenoiseFilter);
        }


        ScaleParams lutParams;
        if (renderOptions == null) {
            logger.w("getLutFilter, but mVideoRenderOptionParams is null, maybe a image?");
            lutParams = null;
        } else {
            lutParams = renderOptions.getLutFilter();
        }
        if (lutParams != null) {
            ScaleParamsDefault.getInstance();
        }


        boolean useColorPlus = MediaModule.isPreviewUseColorPlus();
        ClipRenderInfo.FilterInfo colorPlusLutFilter = null;
        // Both color-plus filters are considered when the MediaModule preview flag is set, for any
        // video, or when the contrast view is requested. Their own config switches then make the
        // final decision.
        if (useColorPlus || isvideo || showcontrastfilter) {
            if (config.isColorPlusEnabled()) {
                colorPlusLutFilter = new ClipRenderInfo.FilterInfo();
                colorPlusLutFilter.setFilterName("color_pluc_lut_filter");
                HashMap<String, Object> filterParams = new HashMap<>();
                filterParams.put("color_plus_lut_style_intensity", 1F);
                filterParams.put("color_plus_lut_moving_ratio", 0.4095099999999998);
                filterParams.put("color_plus_lut_model_path", MediaModule.getColorPlusModelPath());
                filterParams.put("color_plus_lut_camera_controller", cameraController);
                filterParams.put("color_plus_process_frame_interval", 5);
                filterParams.put("color_plus_lut_upload_type", 1);
                colorPlusLutFilter.setFilterParams(filterParams);
            }
        }

        if (colorPlusLutFilter != null) {
            filterInfoList.add(colorPlusLutFilter);
        }
        ClipRenderInfo.FilterInfo colorPlusPostLutFilter = null;
        if (useColorPlus || isvideo || showcontrastfilter) {
            if (config.isLTMEnabled()) {
                colorPlusPostLutFilter = new ClipRenderInfo.FilterInfo();
                colorPlusPostLutFilter.setFilterName("color_pluc_post_lut_filter");
                HashMap<String, Object> filterParams = new HashMap<>();

                filterParams.put("color_plus_lut_post_camera_controller", cameraController);
                filterParams.put("color_plus_lut_post_upload_type", 1);
                filterParams.put("color_plus_lut_post_download_type", 1);
                filterParams.put("color_plus_lut_post_process_frame_interval", 1);

                // Example: a 3840x2160 draft gives 3840*1080/2160 = 1920 by 1080, and a portrait
                // 1080x1920 draft gives 1080 by 1920. Integer division truncates. When either side
                // is 0, no width or height key is put.
                if (draftOutWidth != 0 && draftOutHeight != 0) {
                    int osdWidth;
                    int osdHeight;
                    // 短边固定为1080，长边按比例缩放
                    final int OSD_SHORT_SIDE = 1080;
                    if (draftOutWidth > draftOutHeight) {
                        osdWidth = draftOutWidth * OSD_SHORT_SIDE / draftOutHeight;
                        osdHeight = OSD_SHORT_SIDE;
                    } else {
                        osdWidth = OSD_SHORT_SIDE;
                        osdHeight = draftOutHeight * OSD_SHORT_SIDE / draftOutWidth;
                    }
                    filterParams.put("color_plus_lut_post_width", osdWidth);
                    filterParams.put("color_plus_lut_post_height", osdHeight);

                }

                int osdMaxTextureSize = GPUUtil.getMaxTextureSize();
                // Plane export of a VR360 video puts mode 1. Only drafts narrower than the GPU
                // maximum texture size qualify, which also keeps the padding divisor below
                // positive.
                if (isvideo && config.getFileType() == FileType.VR360 && ExportTaskUtils.isExportAsPlane(draftExportMode) && draftOutWidth < osdMaxTextureSize) {
                    final int LTN_FILTER_MAX_PADDING_RATIO = 12;
                    filterParams.put("color_plus_lut_post_ltm_mode", 1);

                    // Padding of min(w,h)/12 per side is checked first. If that would push the
                    // width past the texture limit, an even, larger ratio is put instead. Example
                    // with w=7680, h=3840 and a limit of 8192: 3840/12*2 + 7680 = 8320, which
                    // exceeds 8192. So the ratio is ceil(3840 / 256 / 2) * 2 = ceil(7.5) * 2 = 16,
                    // giving 240 per side and a width of 8160.
                    if (org.joml.Math.min(draftOutWidth, draftOutHeight) / LTN_FILTER_MAX_PADDING_RATIO * 2 + draftOutWidth > osdMaxTextureSize) {
                        filterParams.put("ltm_filter_padding_ratio", (int) (
                                // 使得padding后宽度刚好(接近，但是不大于osdMaxTextureSize)
                                org.joml.Math.ceil(org.joml.Math.min(draftOutWidth, draftOutHeight) / ((osdMaxTextureSize - draftOutWidth) / 2d) / 2)
                                        * 2));// padding ratio 为偶数
                    }
                }
                colorPlusPostLutFilter.setFilterParams(filterParams);

            }
        }
        if (colorPlusPostLutFilter != null) {
            filterInfoList.add(colorPlusPostLutFilter);
        }
        ClipRenderInfo.FilterInfo ltmFilter = null;
        // The standalone LTM filter depends only on its config switch, not on the preview flag,
        // the video flag or the contrast view.
        if (config.isLTM2Enabled()) {
            ltmFilter = new ClipRenderInfo.FilterInfo();
            ltmFilter.setFilterName("ltm_filter");
            HashMap<String, Object> filterParams = new HashMap<>();

            filterParams.put("ltm_filter_upload_type", 1);
            filterParams.put("ltm_filter_download_type", 1);
            int osdMaxTextureSize = GPUUtil.getMaxTextureSize();
            // Uses the same 1/12 padding check and even-ratio formula as the post-LUT block above;
            // the worked example there applies here unchanged.
            if (isvideo && config.getFileType() == FileType.VR360 && ExportTaskUtils.isExportAsPlane(draftExportMode) && draftOutWidth < osdMaxTextureSize) {
                final int LTN_FILTER_MAX_PADDING_RATIO = 12;
                filterParams.put("ltm_filter_ltm_mode", 1);

                if (org.joml.Math.min(draftOutWidth, draftOutHeight) / LTN_FILTER_MAX_PADDING_RATIO * 2 + draftOutWidth > osdMaxTextureSize) {
                    filterParams.put("ltm_filter_padding_ratio", (int) (
                            // 使得padding后宽度刚好(接近，但是不大于osdMaxTextureSize)
                            org.joml.Math.ceil(org.joml.Math.min(draftOutWidth, draftOutHeight) / ((osdMaxTextureSize - draftOutWidth) / 2d) / 2)
                                    * 2));// padding ratio 为偶数
                }
            }
            ltmFilter.setFilterParams(filterParams);

        }
        if (ltmFilter != null) {
            filterInfoList.add(ltmFilter);
        }
        // A contrast of exactly 0, or a null renderOptions, adds no filter. Any other value,
        // including a negative one, is passed through as is.
        float contrast = (renderOptions != null) ? renderOptions.getContrastIntensity() : 0;
        ClipRenderInfo.FilterInfo contrastFilter = null;
        if (contrast != 0) {
            contrastFilter = new ClipRenderInfo.FilterInfo();
            contrastFilter.setFilterName("color_control_filter");
            HashMap<String, Object> filterParams = new HashMap<>();
            filterParams.put("contrast", contrast);
            contrastFilter.setFilterParams(filterParams);
        }

        if (contrastFilter != null) {
            filterInfoList.add(contrastFilter);
        }

        // Sharpness applies only to video, and for images the intensity is not read at all.
        if (isvideo) {
            float sharpness = (renderOptions != null) ? renderOptions.getSharpnessIntensity() : 0;
            ClipRenderInfo.FilterInfo sharpnessFilter = null;
            if (sharpness != 0) {
                sharpnessFilter = new ClipRenderInfo.FilterInfo();
                sharpnessFilter.setFilterName("sharpness_filter");
                HashMap<String, Object> filterParams = new HashMap<>();
                filterParams.put("sharpness", sharpness);
                sharpnessFilter.setFilterParams(filterParams);
            }
            if (sharpnessFilter != null) {
                filterInfoList.add(sharpnessFilter);
            }
        }
        UnderwaterColorFilter underWaterColorRestorationFilter = config.getUnderWaterColorRestorationFilter();
        ClipRenderInfo.FilterInfo underWaterColorRestorationFilterInfo;
        // The restoration filter is added only when a non-empty model path names an existing
        // regular file. Otherwise it is left out, with an error log unless the configured filter
        // is the shared ScaleParamsFallback instance.
        if (underWaterColorRestorationFilter == null) {
            underWaterColorRestorationFilterInfo = null;
        } else {
            String underwaterRestorationModelPath = null;

            if (!TextUtils.isEmpty(underwaterRestorationModelPath)) {
                File modelFile = new File(underwaterRestorationModelPath);
                if (modelFile.exists() & modelFile.isFile()) {
                    underWaterColorRestorationFilterInfo = new ClipRenderInfo.FilterInfo();
                    underWaterColorRestorationFilterInfo.setFilterName("color_restoration_underwater_filter");
                    HashMap<String, Object> filterParams = new HashMap<>();
                    filterParams.put("image_transfer_type", 0);
                    filterParams.put("algo_accel_type", 0);
                    filterParams.put("copy_mode", 1);
                    filterParams.put("version", 2);
                    filterParams.put("lut_path", underwaterRestorationModelPath);
                    underWaterColorRestorationFilterInfo.setFilterParams(filterParams);
                } else {
                    underWaterColorRestorationFilterInfo = null;
                    logger.e("UnderWaterColorRestoration model file do not exist~");

                }
            } else {
                underWaterColorRestorationFilterInfo = null;
                if (underWaterColorRestorationFilter != ScaleParamsFallback.getInstance()) {
                    logger.e("UnderWaterColorRestoration model file is empty~");
                }
            }
        }

        if (underWaterColorRestorationFilterInfo != null) {
            filterInfoList.add(underWaterColorRestorationFilterInfo);
        }

        int beautyFilterLevel = config.getBeautyFilterLevel();

        ClipRenderInfo.FilterInfo beautyFilterInfo;

        // Any non-zero beauty level, including a negative one, adds the beautify filter with that
        // level.
        if (beautyFilterLevel != 0) {
            beautyFilterInfo = new ClipRenderInfo.FilterInfo();
            beautyFilterInfo.setFilterName("beautify");
            HashMap<String, Object> filterParams = new HashMap<>();
            filterParams.put("level", beautyFilterLevel);
            beautyFilterInfo.setFilterParams(filterParams);
        } else {
            beautyFilterInfo = null;
        }

        if (beautyFilterInfo != null) {
            filterInfoList.add(beautyFilterInfo);
        }
        Sample styleFilter = config.getStyleFilter();
        ClipRenderInfo.FilterInfo lutStyleFlilterInfo;
        // A null style, or the SampleSingleton instance, means no style. Otherwise both data and
        // weights must be non-null. The weights are passed as the LUT dimension, alongside the
        // configured intensity.
        if (styleFilter == null || styleFilter == SampleSingleton.getInstance()) {
            lutStyleFlilterInfo = null;
        } else {
            if (styleFilter.data == null && !TextUtils.isEmpty(null)) {
                throw new NullPointerException();
            }
            if (styleFilter.data != null) {

                if (styleFilter.weights == null && !TextUtils.isEmpty(null)) {
                    throw new NullPointerException();
                }
                if (styleFilter.weights != null) {
                    lutStyleFlilterInfo = new ClipRenderInfo.FilterInfo();
                    lutStyleFlilterInfo.setFilterName("lut_style_filter");
                    HashMap<String, Object> filterParams = new HashMap<>();


                    if (styleFilter.data == null && !TextUtils.isEmpty(null)) {
                        throw new NullPointerException();
                    }
                    filterParams.put("lut_style_data", styleFilter.data);
                    if (styleFilter.weights == null && !TextUtils.isEmpty(null)) {
                        throw new NullPointerException();
                    }
                    filterParams.put("lut_style_dimension", styleFilter.weights);
                    filterParams.put("lut_style_intensity", config.getStyleFilterIntensity());
                    lutStyleFlilterInfo.setFilterParams(filterParams);
                } else {
                    lutStyleFlilterInfo = null;
                }
            } else {
                lutStyleFlilterInfo = null;
            }

        }


        if (lutStyleFlilterInfo != null) {
            filterInfoList.add(lutStyleFlilterInfo);
        }

        ClipRenderInfo.FilterInfo cartoonFilterInfo;
        // The cartoon filter needs its switch plus a positive draft size on both sides, since the
        // sizing below divides by each side.
        if (!config.isCartoonFilterOn() || draftOutWidth <= 0 || draftOutHeight <= 0) {
            cartoonFilterInfo = null;
        } else {
            cartoonFilterInfo = new ClipRenderInfo.FilterInfo();
            cartoonFilterInfo.setFilterName("cartoon_filter");
            HashMap<String, Object> filterParams = new HashMap<>();
            filterParams.put("copy_mode", 1);
            filterParams.put("algo_accel_type", 10);
            filterParams.put("image_transfer_type", 0);
            // 输出尺寸减半，但宽高不小于256（原图更小时取原尺寸）
            int outputWidth = draftOutWidth / 2;
            int outputHeight = draftOutHeight / 2;
            // Example: 4000x3000 halves to 2000x1500 and is kept. 400x300 halves to 200x150; the
            // width is raised to 256 and the height becomes 256*300/400 = 192, then the height is
            // raised to 256 and the width becomes 400*256/300 = 341, giving 341x256. A 200x100
            // source ends at 200x100, its own size.
            if (outputWidth < 256) {
                outputWidth = org.joml.Math.min(draftOutWidth, 256);
                outputHeight = outputWidth * draftOutHeight / draftOutWidth;
            }
            if (outputHeight < 256) {
                outputHeight = org.joml.Math.min(draftOutHeight, 256);
                outputWidth = draftOutWidth * outputHeight / draftOutHeight;
            }
            filterParams.put("cartoon_width", outputWidth);
            filterParams.put("cartoon_height", outputHeight);
            cartoonFilterInfo.setFilterParams(filterParams);

        }
        if (cartoonFilterInfo != null) {
            filterInfoList.add(cartoonFilterInfo);
        }

        ClipRenderInfo.FilterInfo tiltShiftFilterInfo;
        if (config.isTiltShiftBlurFilterOn()) {
            tiltShiftFilterInfo = new ClipRenderInfo.FilterInfo();
            tiltShiftFilterInfo.setFilterName("tilt_shift_blur_filter");
        } else {
            tiltShiftFilterInfo = null;
        }
        if (tiltShiftFilterInfo != null) {
            filterInfoList.add(tiltShiftFilterInfo);
        }

        // Image blending is added whenever a blend info is supplied, and the object is put into
        // the parameter map directly.
        if (backgroundImageBlendInfo != null) {
            ClipRenderInfo.FilterInfo imageBlending = new ClipRenderInfo.FilterInfo();
            imageBlending.setFilterName("image_blend_filter");
            HashMap<String, Object> filterParams = new HashMap<>();
            filterParams.put("imageblend_info", backgroundImageBlendInfo);
            imageBlending.setFilterParams(filterParams);
            filterInfoList.add(imageBlending);
        }

        boolean IS_DRAFT_OPEN_SKY_SEGMENT;
        if (renderOptions == null) {
            IS_DRAFT_OPEN_SKY_SEGMENT = false;
        } else {
            IS_DRAFT_OPEN_SKY_SEGMENT = renderOptions.isSkySegmentFilterOn();

        }
        ClipRenderInfo.FilterInfo skySegmentFilterInfo;
        // Sky segmentation is driven by renderOptions, not config, so it is off whenever
        // renderOptions is null.
        if (IS_DRAFT_OPEN_SKY_SEGMENT) {
            skySegmentFilterInfo = new ClipRenderInfo.FilterInfo();
            skySegmentFilterInfo.setFilterName("sky_segment_filter");
        } else {
            skySegmentFilterInfo = null;
        }
        if (skySegmentFilterInfo != null) {
            filterInfoList.add(skySegmentFilterInfo);
        }

        ClipRenderInfo.FilterInfo mirrorFilterInfo;
        if (!config.isMirrorFilterOn()) {
            mirrorFilterInfo = null;
        } else {
            mirrorFilterInfo = new ClipRenderInfo.FilterInfo();
            mirrorFilterInfo.setFilterName("transform_3d_filter");
            HashMap<String, Object> filterParams = new HashMap<>();
            Matrix4f transform3dMat = new Matrix4f();
            // 绕Y轴旋转180度实现镜像
            transform3dMat.scale(1f, 1f, 1f);
            transform3dMat.rotate((float) Math.PI, 0f, 1f, 0f);
            // A new matrix is created on each call, so the filter lists from separate calls do not
            // share one instance.
            filterParams.put("transform3d_matrix", transform3dMat);
            mirrorFilterInfo.setFilterParams(filterParams);
        }
        if (mirrorFilterInfo != null) {
            filterInfoList.add(mirrorFilterInfo);
        }

        ClipRenderInfo.FilterInfo screenRecordFilterInfo;
        // While live streaming, the screen-record filter is appended last, after the mirror.
        if (onLiveStreaming) {
            screenRecordFilterInfo = new ClipRenderInfo.FilterInfo();
            screenRecordFilterInfo.setFilterName("screen_record_filter");
        } else {
            screenRecordFilterInfo = null;
        }
        if (screenRecordFilterInfo != null) {
            filterInfoList.add(screenRecordFilterInfo);
        }
        ClipRenderInfo.FilterInfo[] filterInfos = filterInfoList.toArray(new ClipRenderInfo.FilterInfo[0]);
        StringBuilder builder = new StringBuilder();
        for (ClipRenderInfo.FilterInfo filterInfo : filterInfos) {
            builder.append(filterInfo.getFilterName()).append(", ");
        }
        logger.i("filterInfoList: " + builder.toString());

        return filterInfos;
    }

    /**
     * Returns 2 or 0, never 1. With disableDualStream and a non-empty LRV list, the count is 2
     * only when exactly two LRV URLs exist, so a single URL gives 0. In every other case the
     * config's dual-stream flag decides.
     */
    public int getStreamCount(boolean disableDualStream) {
        int count = 0;

        if (disableDualStream && renderOptions != null && renderOptions.getLrvUrlsForPlay() != null && renderOptions.getLrvUrlsForPlay().length != 0) {
            count = renderOptions.getLrvUrlsForPlay().length == 2 ? 2 : 0;
        } else {
            count = config.isDualStream() ? 2 : 0;
        }
        return count;
    }

    /**
     * Maps the fit mode to a renderer code and throws when renderOptions is null. An aligned ratio
     * overrides the requested mode with 3; alignment is judged with config's fit mode, while the
     * mode being mapped comes from renderOptions. For UNPANORAMA, modes 1 and 2 pass through and
     * anything else becomes 3. For other types, a constraint with POV mode 1 forces 11; otherwise
     * mode 1 gives 11 and everything else gives 10. Example: a VR360 clip with mode 2 and no
     * constraint returns 10.
     */
    public int getFitModeCode(int[] graphicRatio) {
        if (renderOptions == null) {
            throw new RuntimeException("fit mode doesn't support image currently");
        }

        int fitMode = renderOptions.getFitMode();

        boolean isRenderRatioEqualGraphicRatio = isRatioAligned(graphicRatio);
        if (isRenderRatioEqualGraphicRatio) {
            fitMode = 3;
        }

        if (config.getFileType() == FileType.UNPANORAMA) {
            switch (fitMode) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 3;
            }
        } else {
            Constraint customFOV = renderOptions.getConstraint();


            if (customFOV != null && renderOptions.getConstraint().getPovMode() == 1) {
                return 11;
            }
            return fitMode != 1 ? 10 : 11;
        }
    }

    /**
     * Returns 1 for optical-flow stitching and 0 for every other stitch type.
     */
    public int getStitchMode() {
        return (config.getStitchType() == StitchType.STITCH_TYPE_OPTICAL_FLOW) ? 1 : 0;
    }

    /**
     * VIDEO or IMAGE (chosen by hdrEnabled) needs isv, a file type that supports dynamic stitch,
     * useDynamic, stitchMode 11 or 2, and GPU support. The GPU check logs an error whenever
     * support is missing, even when the other conditions already fail. Failing that, a set
     * instamediaFailed, a segment mask, a non-zero cold-shoe mode or a non-zero POV mode selects
     * TEMPLATE for supporting file types. Everything else is OFF.
     */
    public ClipRenderInfo.DynamicStitchType getDynamicStitchType(boolean isv, boolean instamediaFailed,boolean usesegmentmask,int stitchMode,boolean useDynamic, boolean hdrEnabled) {
        boolean isv2 = isv
                && RenderMathUtil.supportsDynamicStitch(config.getFileType())
                && useDynamic
                && (stitchMode == 11 ||stitchMode == 2);
        boolean support = GPUUtil.isDynamicStitchSupported();
        if (!support) {
            logger.e("device do not support dynamic stitch, force it to off");
        }
        ClipRenderInfo.DynamicStitchType type;
        if (isv2 && support) {
            if (hdrEnabled) {
                type = ClipRenderInfo.DynamicStitchType.VIDEO;
            } else {
                type = ClipRenderInfo.DynamicStitchType.IMAGE;
            }
        } else {
            if (instamediaFailed || usesegmentmask || config.getColdShoeMode() != 0
                    || (config.getConstraint() != null && config.getConstraint().getPovMode() != 0)) {
                if (RenderMathUtil.supportsDynamicStitch(config.getFileType())) {
                    type = ClipRenderInfo.DynamicStitchType.TEMPLATE;
                } else {
                    type = ClipRenderInfo.DynamicStitchType.OFF;
                }
            } else {
                type = ClipRenderInfo.DynamicStitchType.OFF;
            }

        }
        return type;
    }

    /**
     * Without power-pano mode, an input of 0 defaults to 1, or to 10 for UNPANORAMA; power-pano
     * mode always uses 10. For insta media with an AssetInfo, the crop window's destination size
     * is copied into its source size, changing the config's AssetInfo. Lens types 70, 71, 58, 74
     * and 75 on UNPANORAMA then force type 20, and other cases are resolved by Source. Outside
     * that path, 1 maps to 3, 10 maps to 20, and other values keep their number together with the
     * play offset.
     */
    public RenderModelType getRenderModelType(int renderModelType) {
        if (!config.isPowerPanoMode()) {
            renderModelType = (renderModelType != 0) ? renderModelType :
                    (config.getFileType() != FileType.UNPANORAMA ? 1
                            : 10);
        } else {
            renderModelType = 10;
        }

        AssetInfo assetInfo = config.getAssetInfo();
        RenderModelType modelType;
        if (config.isInstaMedia() && assetInfo != null) {
            assetInfo.cropWindowSrcWidth = assetInfo.cropWindowDstWidth;
            assetInfo.cropWindowSrcHeight = assetInfo.cropWindowDstHeight;
            int lensType = config.getLensType();
            if ((lensType == 70 || lensType == 71 ||
                    lensType == 58 || lensType == 74 ||
                    lensType == 75) && config.getFileType() == FileType.UNPANORAMA) {
                modelType = new RenderModelType(20);
            } else {
                modelType = Source.resolveRenderModelType(assetInfo, new RenderModelType(renderModelType));
            }
        } else {
            if (assetInfo == null) {
                logger.e("getRenderModelType, but assetInfo is null, maybe camera is disconnected?");
            }
            switch (renderModelType) {
                case 1:
                    modelType = new RenderModelType(3);
                    break;
                case 10:
                    modelType = new RenderModelType(20);
                    break;
                default:
                    modelType = new RenderModelType(renderModelType, config.getOffsetForPlay());
                    break;
            }
        }
        // A VR360 power-pano result of 20 becomes 12 and skips the offset check. Any other result
        // is replaced by type 20 with the play offset when it is incompatible with either the play
        // offset or the V1 offset.
        if (config.getFileType() == FileType.VR360 && config.isPowerPanoMode()
                && modelType.getType() == 20) {
            modelType.setType(12);
        } else {
            if (!modelType.isOffsetCompatible(config.getOffsetForPlay()) ||
                    !modelType.isOffsetCompatible(config.getOffsetData().getOffsetV1())) {
                modelType = new RenderModelType(20, config.getOffsetForPlay());
            }
        }
        return modelType;
    }

    /**
     * V1 is set whenever it is non-empty. V2 is set only when the offset version is at least 2 and
     * OffsetUtils accepts it, and V3 only when the version is at least 3 and it validates. The
     * checks are independent, so version 3 with an invalid V2 still sets V3. A value that fails
     * its check is not written, so info keeps whatever that field already held.
     */
    public void applyOffsets(ClipRenderInfo info) {
        OffsetData offsetData = config.getOffsetData();
        if (!TextUtils.isEmpty(offsetData.getOffsetV1())) {
            info.setOffset(offsetData.getOffsetV1());
        }
        if ((config.getOffsetVersion() >= 2) && !TextUtils.isEmpty(offsetData.getOffsetV2())
                && OffsetUtils.isOffsetV2Valid(offsetData.getOffsetV2())) {
            info.setOffset2(offsetData.getOffsetV2());
        }
        if ((config.getOffsetVersion() >= 3) && !TextUtils.isEmpty(offsetData.getOffsetV3())
                && OffsetUtils.isOffsetV3Valid(offsetData.getOffsetV3())) {
            info.setOffset3(offsetData.getOffsetV3());
        }
    }

    /**
     * The same file-type and stitch-mode test that getDynamicStitchType applies, without the
     * video, useDynamic or GPU conditions.
     */
    public boolean isStitchModeSupported(FileType fileType, int stitchMode) {
        return RenderMathUtil.supportsDynamicStitch(fileType)
                && (stitchMode == 2 || stitchMode == 11);
    }

    /**
     * Returns the config's logo info when enableLogo is true, otherwise null.
     */
    public ClipRenderInfo.LogoInfo getLogoInfoIfEnabled(boolean enableLogo) {
        return enableLogo ? config.getLogoInfo() : null;
    }

    public Matrix4f getMirrorRotationMatrix() {
        // The power-pano yaw is negated while the mirror filter is on, and the resulting rotation
        // is written into a new Matrix4f on each call.
        return AssetUtils.eulerToQuaternion((config.isMirrorFilterOn() ? -1 : 1) * config.getPowerPanoRotateYaw(), 0f, 0f).get(new Matrix4f());
    }
    public int[] getRenderRatio(int[] graphicRatio) {
        // With config fit mode 3, the caller's ratio is returned unchanged, even if it is null.
        // Otherwise the ratio comes from the plane ratio for UNPANORAMA, the visible rect in
        // power-pano mode, or the constraint ratio. It is then adjusted for plane orientation and
        // simplified. A null source ratio yields null.
        if (config.getFitMode() == 3) {
            return graphicRatio;
        } else {
            int[] ratio = null;
            if (config.getFileType() == FileType.UNPANORAMA) {
                ratio = config.getPlaneRatio();
            } else {
                if (config.isPowerPanoMode()) {
                    ClipRenderInfo.PlaneVisibleRect rect = config.getPowerPanoVisibleRect();
                    // The horizontal span is scaled by 2000 and the vertical span by 1000 before
                    // truncating to int. For example, a rect spanning 0.5 across and 0.5 down
                    // gives {1000, 500} before simplifying.
                    ratio = new int[]{(int) ((rect.mRectRight - rect.mRectLeft) * 2000f), (int) ((rect.mRectTop - rect.mRectBottom) * 1000f)};
                    ratio = RenderMathUtil.simplifyRatio(ratio);
                } else {
                    ratio = config.getConstraintRatio();
                }
            }
            if (ratio == null) {
                return null;
            } else {
                int[] fixedRatio = RenderMathUtil.adjustRatio(ratio, RenderMathUtil.getPlaneOrientation(config));
                return RenderMathUtil.simplifyRatio(fixedRatio);
            }
        }
    }

    /**
     * 拼接类型是否不是普通拼接
     * @return true拼接类型不是STITCH_TYPE_NORMAL，false拼接类型是STITCH_TYPE_NORMAL
     */
    public boolean isNotNormalStitch() {
        return  config.getStitchType() != StitchType.STITCH_TYPE_NORMAL;
    }
}
