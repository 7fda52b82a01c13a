/*
 * Wraps a native shadow-dancing processing object and drives it in a fixed order. The constructor
 * creates or adopts a native handle and registers progress reporting. The caller then installs a
 * ShadowDancingCallback, calls init, then process, and reads the model states plus the
 * playback-speed window from GetModelStatesConfig. init takes the clip, export and extended export
 * settings from the callback in one native call, and onProgress returns progress to the same
 * callback. The mRelease flag keeps the native release to one run, with finalize calling it as a
 * fallback.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.List;

public class ShadowDancing extends BMGNativeObjectRef {
    private static final String TAG = ShadowDancing.class.getName();
    /**
     * Set right after nativeRelease returns; release and finalize both test it.
     */
    private boolean mRelease = false;
    /**
     * Supplies init's inputs and receives progress; while it is null, init returns CALLBCK_EMPTY
     * and progress reports are dropped.
     */
    private ShadowDancingCallback shadowDancingCallback;

    /**
     * Settings for nativeInit. The defaults are a 3840 by 1920 output, a zero cache size, debug
     * off and overlap filtering on; the model, prior and cache paths stay null until set.
     */
    public static class ShadowDancingConfig {
        public int width;
        public int height;

        /**
         * 渲染文件的缓存总大小
         */
        public long mediaFileSize;
        /**
         * 调试开关
         */
        public boolean debug;
        /**
         * 重叠特效过滤开关，true：开启 false：关闭
         */
        public boolean isFilterOverlap;
        /**
         * AIS Segmentation Model
         */
        public String personSegModel;
        /**
         * AIS Segmentation Prior
         */
        public String personSegPriors;

        /**
         * 渲染的文件内容资源的缓存路径
         */
        public String cachePath;

        public ShadowDancingConfig() {
            width = 3840;
            height = 1920;
            mediaFileSize = 0;
            debug = false;
            isFilterOverlap = true;
        }
    }

    /**
     * Playback window returned by GetModelStatesConfig. It starts as 0 to 0 ms with playMultiple 2
     * when built in Java.
     */
    public static class PlayMultipleInfo {
        /**
         * 开始时间
         */
        public double startTimeMs;
        /**
         * 结束时间
         */
        public double endTimeMs;
        /**
         * 倍速
         */
        public int playMultiple;

        public void setStartTimeMs(double startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        public void setEndTimeMs(double endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        public void setPlayMultiple(int playMultiple) {
            this.playMultiple = playMultiple;
        }

        public PlayMultipleInfo() {
            startTimeMs = 0.0;
            endTimeMs = 0.0;
            playMultiple = 2;
        }
    }

    /**
     * Clip settings from the callback's getClipInfo. init also passes its stabilizer field as a
     * separate argument. Only flowState gets an explicit default.
     */
    public static class ShadowDancingClipInfo {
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

        public ShadowDancingClipInfo() {
            flowState = false;
        }
    }

    /**
     * Extra export settings from the callback. The defaults are an empty bgmUrl, a zero offset,
     * video export on, 8 rounds and 15 added xFov degrees; xFov itself starts at 0.
     */
    public static class ExportExtendInfo {
        public String bgmUrl;
        public long bgmStartOffsetTimeMs;

        /**
         * 导出轮次
         */
        public int round;
        public float xFov;
        /**
         * 增加的xFov角度
         */
        public float addXFov;
        /**
         * 是否导出视频
         */
        public boolean isExportVideo;

        public ExportExtendInfo() {
            bgmUrl = "";
            bgmStartOffsetTimeMs = 0;
            isExportVideo = true;
            round = 8;
            addXFov = 15f;
        }
    }


    private static native long nativeShadowDancing();

    private native void nativeSetProgressCallback();


    private native PlayMultipleInfo nativeGetModelStatesConfig();

    private native int nativeInit(ShadowDancingConfig config, String[] jsonFilePath,
                                  List<TrackTarget> trackTargets,
                                  ShadowDancingClipInfo clipInfo, Stabilizer stabilizer,
                                  BMGExportInfo exportInfo,
                                  ExportExtendInfo exportextendinfo);

    private native void nativeProcess();

    private native void nativeStop();

    private native ModelState[] nativeGetModelState();

    private native void nativeRelease();

    /**
     * Creates a new native object and hands it to the pointer constructor, which also registers
     * progress reporting.
     */
    public ShadowDancing() {
        this(nativeShadowDancing());
    }

    /**
     * Progress reporting is registered here, before any callback can have been set.
     */
    public ShadowDancing(long nativePointer) {
        super(nativePointer, "ShadowDancing");
        nativeSetProgressCallback();
    }

    public void setShadowDancingCallback(ShadowDancingCallback shadowDancingCallback) {
        this.shadowDancingCallback = shadowDancingCallback;
    }

    /**
     * Returns CALLBCK_EMPTY (-400) without any native call when the callback or any of its getters
     * yields null; otherwise it returns nativeInit's code. The getters run again after the check,
     * so they must keep returning non-null values.
     */
    public int init(ShadowDancingConfig config, String[] jsonFilePath,
                    List<TrackTarget> trackTargets) {
        if (!checkCallback()) {
            return ErrorCode.CALLBCK_EMPTY;
        }
        int ret = nativeInit(config, jsonFilePath, trackTargets,
                shadowDancingCallback.getClipInfo(),
                shadowDancingCallback.getClipInfo().stabilizer,
                shadowDancingCallback.getExportInfo(),
                shadowDancingCallback.getExportExtendInfo());
        return ret;
    }

    /**
     * 获取结果的播放信息
     */
    public PlayMultipleInfo GetModelStatesConfig() {
        return nativeGetModelStatesConfig();
    }


    /**
     * Checks the callback, clip info, export info and extended export info in order, and logs only
     * the first missing one.
     */
    private boolean checkCallback() {
        if (shadowDancingCallback == null) {
            Log.e(TAG, "shadow dancing callback is null");
            return false;
        }

        if (shadowDancingCallback.getClipInfo() == null) {
            Log.e(TAG, "shadow dancing clip info is null");
            return false;
        }

        if (shadowDancingCallback.getExportInfo() == null) {
            Log.e(TAG, "shadow dancing export info is null");
            return false;
        }

        if (shadowDancingCallback.getExportExtendInfo() == null) {

            Log.e(TAG, "shadow dancing exportextend info is null");
            return false;
        }
        return true;
    }

    /**
     * Meant to follow init; the Java side keeps no record of init's result.
     */
    public void process() {
        nativeProcess();
    }

    public void stop() {
        nativeStop();
    }

    public ModelState[] getModelState() {
        return nativeGetModelState();
    }

    /**
     * A second call does nothing, and free() is never called here.
     */
    public void release() {
        if (mRelease) {
            return;
        }
        nativeRelease();
        mRelease = true;
    }

    /**
     * Falls back to release when the caller skipped it; the flag test repeats the guard inside
     * release.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    /**
     * Forwards progress to the current callback and drops it while none is set.
     */
    private void onProgress(double p, int index) {
        if (shadowDancingCallback != null) {
            shadowDancingCallback.progress(p, index);
        }
    }

    public interface ShadowDancingCallback {
        void progress(double p, int apiIndex);

        ShadowDancingClipInfo getClipInfo();

        ExportExtendInfo getExportExtendInfo();

        BMGExportInfo getExportInfo();
    }

    /**
     * 定义返回值错误码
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
        public static final int SHADOWDANCING_INIT_ERROR = -507;
    }
}
