/*
 * Wraps a native filter that works on car tracking data. The public constructor unpacks a
 * CarOrientConfig into the native create call and keeps the callback. init returns a native int
 * status, and filterCarPose passes a TrackerData array to native code. Progress, error and
 * completion go through private methods that forward to the stored callback, and the error and
 * completion paths then call free().
 */
package com.melsatra.arvbmg.bigboom.passby;

import com.melsatra.arvbmg.bigboom.TrackerData;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class PassbyCarOrientationFilter extends BMGNativeObjectRef {

    private PassbyCarOrientationFilterCallback mPassbyCarOrientationFilterCallback;

    public static final class CarOrientConfig {
        public String[] inputUrls;
        public int renderWidth = 416;
        public int renderHeight = 416;
        public BMGSequenceStabilizer stabilizer;
        public String modelPath;
        public String offset;
        /**
         * 85 degrees converted to radians, about 1.4835.
         */
        public float yFovRadian = (float) (Math.PI / 180 * 85);
        public float distance = 0;
        /**
         * The begin and end ratios default to about 0.119 and 0.881 and are passed to native code
         * unchanged.
         */
        public float beginFrameRatio = 0.11904763f;
        public float endFrameRatio = 0.8809524f;
        public boolean enable_debug = false;
        public String cache_path;
    }

    public static final class PassbyCarOrientationFilterErrorCode {
        public static final int ERROR_VIDEO_URL_EMPTY = -1;
        public static final int ERROR_CLASSIFIER_OPEN_FAILED = -2;
        public static final int ERROR_RENDER_EXTRACTOR_FAILED = -3;
    }

    public interface PassbyCarOrientationFilterCallback {
        void onProgress(double percent);

        void onError(int error_code);

        void onComplete(TrackerData[] trackerDatas);
    }

    /**
     * Fields are read in the order of createNativeWrap's parameter list, so a null config throws
     * before any native object exists; the callback is stored only after the native object has
     * been created.
     */
    public PassbyCarOrientationFilter(CarOrientConfig config, PassbyCarOrientationFilterCallback callback) {
        this(createNativeWrap(
                config.inputUrls,
                config.renderWidth,
                config.renderHeight, config.offset,
                config.stabilizer, config.yFovRadian,
                config.distance, config.beginFrameRatio,
                config.endFrameRatio, config.modelPath,
                config.enable_debug, config.cache_path
        ));
        mPassbyCarOrientationFilterCallback = callback;
    }

    private static native long createNativeWrap(String[] inputUrls, int renderWidth, int renderHeight, String offset, BMGSequenceStabilizer stabilizer,
                                                float yFovRadian, float distance, float beginFrameRatio, float endFrameRatio, String modelPath, boolean enable_debug, String cache_path);

    private PassbyCarOrientationFilter(long nativeResponseAddress) {
        super(nativeResponseAddress, "PassBy");
    }

    public int init() {
        return nativeInit();
    }

    private native int nativeInit();

    public void filterCarPose(TrackerData[] trackerDatas) {
        nativeFilterCarPose(trackerDatas);
    }

    private native void nativeFilterCarPose(TrackerData[] trackerDatas);

    private void onProgress(double percent) {
        mPassbyCarOrientationFilterCallback.onProgress(percent);
    }

    /**
     * The callback runs before free() is called on this object; neither forwarding method checks
     * the callback for null, so a null callback throws NullPointerException here.
     */
    private void onError(int error_code) {
        mPassbyCarOrientationFilterCallback.onError(error_code);
        free();
    }

    private void onComplete(TrackerData[] trackerDatas) {
        mPassbyCarOrientationFilterCallback.onComplete(trackerDatas);
        free();
    }

}
