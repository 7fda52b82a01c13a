/*
 * Wraps a native multi-frame processing object and drives it in a fixed order. The constructor
 * creates or adopts a native handle and registers progress reporting. The caller then installs a
 * MultiFrameDelayCallback, calls init, then process, and reads results with getModelState. init
 * takes the clip, export and extended export settings from that callback and sends them to native
 * code in one call, together with the config, JSON paths and track targets. Progress comes back
 * through onProgress to the same callback, and the mRelease flag keeps the native release to one
 * run, with finalize as a fallback.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.List;

/**
 * 多重时空
 */
public class MultiFrameDelay extends BMGNativeObjectRef {
    private static final String TAG = MultiFrameDelay.class.getName();
    /**
     * Set right after nativeRelease returns; release and finalize both test it, so the native
     * release runs once per instance.
     */
    private boolean mRelease = false;
    /**
     * Serves both as the source of init's inputs and as the progress sink; while it is null, init
     * returns CALLBCK_EMPTY and progress is dropped.
     */
    private MultiFrameDelayCallback multiFrameDelayCallback;

    /**
     * Render and cache settings for nativeInit. The constructor sets a 3840 by 1920 output, a zero
     * trim window, a zero media size, CacheType_48 and image caching off; cachePath stays null
     * until the caller sets it.
     */
    public static class MultiFrameConfig {
        public int width;
        public int height;

        /**
         * 总渲染的裁减部分的区间
         */
        public double startTimeMs;
        public double endTimeMs;

        public long     mediaFileSize;
        public String cachePath;
        public int cacheType;
        public boolean isCacheImage;

        public MultiFrameConfig() {
            width = 3840;
            height = 1920;

            startTimeMs = 0.0;
            endTimeMs = 0.0;

            mediaFileSize = 0;
            cacheType = CacheType.CacheType_48;
            isCacheImage = false;
        }
    }

    /**
     * Clip settings taken from the callback's getClipInfo. init also passes its stabilizer field
     * as a separate argument. Only flowState gets an explicit default, so offset and stabilizer
     * start null and videoFps starts at 0.
     */
    public static class MultiFrameClipInfo {
        /**
         * true：普通流式，false：其他流程
         */
        public boolean flowState;
        /**
         * 视频frame文件路径
         */
        public String offset;
        /**
         * 视频的fps
         */
        public int videoFps;
        /**
         * rtmg的裁减信息，是否采用防抖
         */
        public Stabilizer stabilizer;

        public MultiFrameClipInfo() {
            flowState = false;
        }
    }

    /**
     * Extra export settings from the callback. The defaults are an empty bgmUrl, a zero offset and
     * video export on; xFov and distance start at 0.
     */
    public static class ExportExtendInfo {
        public String bgmUrl;
        public long bgmStartOffsetTimeMs;
        public float xFov;
        /**
         * 修复失败距离
         */
        public float distance;
        /**
         * 是否导出视频
         */
        public boolean isExportVideo;

        public ExportExtendInfo() {
            bgmUrl = "";
            bgmStartOffsetTimeMs = 0;
            isExportVideo = true;
        }
    }


    private static native long nativeMultiFrameDelay();

    private native void nativeSetProgressCallback();

    private native int nativeInit(MultiFrameConfig config, String[] jsonFilePath,
                                  List<TrackTarget> trackTargets,
                                  MultiFrameClipInfo clipInfo, Stabilizer stabilizer,
                                  BMGExportInfo exportInfo,
                                  ExportExtendInfo exportextendinfo);

    private native void nativeProcess();

    private native void nativeStop();

    private native ModelState[] nativeGetModelState();

    private native void nativeRelease();

    /**
     * Creates a new native object, then uses the pointer constructor so that progress registration
     * happens in one place.
     */
    public MultiFrameDelay() {
        this(nativeMultiFrameDelay());
    }

    /**
     * Registers native progress reporting as soon as the pointer is wrapped, which can be before
     * any callback is set.
     */
    public MultiFrameDelay(long nativePointer) {
        super(nativePointer, "MultiFrameDelay");
        nativeSetProgressCallback();
    }

    public void setMultiFrameDelayCallback(MultiFrameDelayCallback multiFrameDelayCallback) {
        this.multiFrameDelayCallback = multiFrameDelayCallback;
    }

    /**
     * Returns CALLBCK_EMPTY (-400) without any native call when the callback, or any of its three
     * getters, yields null; otherwise it returns nativeInit's code unchanged. The getters run
     * again after the check, so they must keep returning non-null values.
     */
    public int init(MultiFrameConfig config, String[] jsonFilePath,
                    List<TrackTarget> trackTargets) {
        if (!checkCallback()) {
            return ErrorCode.CALLBCK_EMPTY;
        }
        int ret = nativeInit(config, jsonFilePath, trackTargets,
                multiFrameDelayCallback.getClipInfo(),
                multiFrameDelayCallback.getClipInfo().stabilizer,
                multiFrameDelayCallback.getExportInfo(),
                multiFrameDelayCallback.getExportExtendInfo());
        return ret;
    }

    /**
     * Checks the callback, then clip info, export info and extended export info, in that order; it
     * logs only the first missing item and stops there.
     */
    private boolean checkCallback() {
        if (multiFrameDelayCallback == null) {
            Log.e(TAG, "multi frame callback is null");
            return false;
        }

        if (multiFrameDelayCallback.getClipInfo() == null) {
            Log.e(TAG, "multi frame clip info is null");
            return false;
        }

        if (multiFrameDelayCallback.getExportInfo() == null) {
            Log.e(TAG, "multi frame export info is null");
            return false;
        }

        if (multiFrameDelayCallback.getExportExtendInfo() == null) {
            Log.e(TAG, "multi frame exportextend info is null");
            return false;
        }
        return true;
    }

    /**
     * Meant to follow init; nothing on the Java side records whether init ran or what it returned.
     */
    public void process() {
        nativeProcess();
    }

    public void stop() {
        nativeStop();
    }

    /**
     * Returns the native array as it comes, with no caching or state check.
     */
    public ModelState[] getModelState() {
        return nativeGetModelState();
    }

    /**
     * A second call does nothing.
     */
    public void release() {
        if (mRelease) {
            return;
        }
        nativeRelease();
        mRelease = true;
    }

    /**
     * Releases native resources when the caller did not. The mRelease test repeats the guard
     * inside release.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    /**
     * Forwards progress to the current callback; reports that arrive while no callback is set are
     * dropped.
     */
    private void onProgress(double progress, int index) {
        if (multiFrameDelayCallback != null) {
            multiFrameDelayCallback.progress(progress, index);
        }
    }

    public interface MultiFrameDelayCallback {
        void progress(double p, int apiIndex);

        MultiFrameClipInfo getClipInfo();

        ExportExtendInfo getExportExtendInfo();

        BMGExportInfo getExportInfo();
    }

    /**
     * Integer codes for MultiFrameConfig.cacheType; CacheType_48 (0) is the constructor default.
     */
    public static class CacheType {
        public static final int CacheType_48 = 0;
        public static final int CacheType_54 = 1;
        public static final int CacheType_64 = 2;
        public static final int CacheType_80 = 3;
        public static final int CacheType_96 = 4;
    }

    /**
     * Return codes for init. The Java side produces only CALLBCK_EMPTY; every other value comes
     * from nativeInit.
     */
    public static class ErrorCode {
        public static final int SUCCESS = 0;

        public static final int CALLBCK_EMPTY = -400;
        public static final int OBJECT_NULL = -501;

        public static final int CONFIG_NULL = -502;
        public static final int CLIPINFO_NULL = -503;
        public static final int EXPORTINFO_NULL = -504;

        public static final int TRACKTARGET_NULL = -505;

        public static final int RENDER_INIT_ERROR = -506;
        public static final int MULTIFRAME_INIT_ERROR = -507;
    }
}
