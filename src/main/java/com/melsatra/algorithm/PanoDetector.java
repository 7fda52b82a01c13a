/*
 * Wraps a native detector that looks for targets in panoramic frames within an angular window set
 * by PanoDetectorRange. Callers create the detector, call init with a model config and optional
 * preview render info, then call detect. Each detect call takes either a sample group or a URL,
 * plus a float array for results. release tears the native detector down at most once. finalize
 * calls release if the owner did not.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class PanoDetector extends BMGNativeObjectRef {
    private boolean mRelease = false;
    private boolean mIsInit = false;

    private PanoDetector(long handle, String name) {
        super(handle, name);
    }

    public PanoDetector() {
        this(nativeCreatePanoDetector(), "PanoDetector");
    }

    private static native long nativeCreatePanoDetector();

    private native int nativeInit(PanoDetectorConfig config, RenderModel renderModel);

    private native int nativeDetect(PanoDetectorRange range, VideoSampleGroup sampleGroup, float[] dataResult);

    private native int nativeDetectUrl(PanoDetectorRange range, String url, float[] dataResult);

    private native void nativeRelease();

    public int init(PanoDetectorConfig config, ClipRenderInfo previewRenderInfo) {
        // A RenderModel is built only when render info is given. Otherwise null is passed to
        // nativeInit.
        RenderModel renderModel = previewRenderInfo != null ? RenderModelUtil.createRootRenderModel(previewRenderInfo, null) : null;
        int ret = nativeInit(config, renderModel);
        // Recomputed on every init call, so a failed re-init clears an earlier success.
        mIsInit = ret == PanoDetectorCode.SUCCESS;
        return ret;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public int detect(PanoDetectorRange range, VideoSampleGroup sampleGroup, float[] dataResult) {
        return nativeDetect(range, sampleGroup, dataResult);
    }

    public int detect(PanoDetectorRange range, String url, float[] dataResult) {
        return nativeDetectUrl(range, url, dataResult);
    }

    public void release() {
        // The flag makes release idempotent: nativeRelease runs at most once per instance, whether
        // it is called directly or from finalize.
        if (mRelease) {
            return;
        }
        nativeRelease();
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (mRelease) {
            return;
        }
        release();
        super.finalize();
    }

    public static final class PanoDetectorCode {
        public static final int SUCCESS = 0;
        public static final int ERROR_DETECTOR_INIT = -10;
        public static final int ERROR_MULTI_DETECTOR_INIT = -11;
        public static final int ERROR_EMPTY_MAT = -12;
        public static final int ERROR_DETECTION_EMPTY = -13;
        public static final int ERROR_RENDER_NULL = -14;
        public static final int ERROR_INPUT_FRAME_EMPTY = -15;
    }

    public static class PanoDetectorRange {
        /**
         * Defaults are a target angle of 180 and a range of 30. srcPos is the unit vector along
         * +z. quat has no default and stays null unless set.
         */
        public float targetAngle = 180.0f;
        public float targetRange = 30.0f;
        public boolean debug = false;
        public String debugDir;
        public float[] quat;
        public float[] srcPos = new float[]{0.f, 0.f, 1.f};
    }

    public static final class DetectType {
        /**
         * Here 0 selects the detection-context model and 1 the YOLOv3 model, the opposite
         * numbering from RoiDetect.DetectModelType.
         */
        public static final int MNNDETECTIONCONTEXT = 0;
        public static final int MNNYOLOV3DETECTOR = 1;
    }

    public static class PanoDetectorConfig {
        public String modelPath;
        public int srcWidth = 640;
        public int srcHeight = 320;
        public float detectThresh = 0.75f;
        public int detectType = DetectType.MNNDETECTIONCONTEXT;
    }
}
