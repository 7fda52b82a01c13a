/*
 * Wraps a native collage-dance job held through a BMGNativeObjectRef pointer. Construction
 * registers the progress callback with native code. init needs a CollageDanceCallback that
 * supplies clip, export and extended export info, and passes these with the config, pose model
 * paths and track targets to native init, returning its int code. process and stop drive the
 * native job, and onProgress forwards progress to the callback when one is set. release frees the
 * native object at most once, guarded by mRelease, and finalize calls it if it was never called.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.List;

public class CollageDance extends BMGNativeObjectRef {

    private static final String TAG = CollageDance.class.getName();
    private CollageDanceCallback collageDanceCallback;
    /**
     * Set after the first release, so later release or finalize calls skip nativeRelease.
     */
    private boolean mRelease = false;


    public CollageDance(long ptr) {
        // Progress registration happens before any callback can be set, so onProgress drops
        // progress until setCollageDanceCallback is called.
        super(ptr, "CollageDance");
        nativeSetProgressCallback();
    }

    public CollageDance() {
        // Creates the native object first, then wraps the returned pointer.
        this(nativeCollageDance());
    }

    public void setCollageDanceCallback(CollageDanceCallback collageDanceCallback) {
        this.collageDanceCallback = collageDanceCallback;
    }


    /**
     * Zero means success and failures are negative. The Java code here only returns CALLBCK_EMPTY
     * directly; any other value is whatever nativeInit returns.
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
        public static final int COLLAGEDANCE_INIT_ERROR = -507;
    }


    public static class CollageDanceConfig {
        /**
         * Default output is 3840 by 1920, a 2:1 frame.
         */
        public int width = 3840;
        public int height = 1920;
        public String cachePath;
        public boolean isCacheImage;
        public String poseEstimatorModelPath;
        public long mediaFileSize = 0; // Number of bytes of source file
    }

    /*
    collagedance中提供给引擎使用的参数类
     */
    public static class CollageDanceClipInfo {
        public String offset;
        public Stabilizer stabilizer;
        public boolean flowState = false;

    }


    public static class ExportExtendInfo {
        public String bgmUrl = "";
        public long bgmStartOffsetTimeMs = 0;
    }

    /**
     * Checks the callback and then its three info getters in turn, logging and stopping at the
     * first null. init calls the same getters again, so each one runs twice per successful init.
     */
    private boolean checkCallback() {
        if (null == collageDanceCallback) {
            Log.e(TAG, "collage dance callback is null");
            return false;
        }
        if (null == collageDanceCallback.getClipInfo()) {
            Log.e(TAG, "collage dance clip info is null");
            return false;
        }
        if (null == collageDanceCallback.getExportInfo()) {
            Log.e(TAG, "collage dance export info is null");
            return false;
        }

        if (null == collageDanceCallback.getExportExtendInfo()) {
            Log.e(TAG, "collage dance exportextend info is null");
            return false;
        }
        return true;
    }

    /**
     * On a failed check this returns CALLBCK_EMPTY without calling native code. Otherwise the clip
     * info's stabilizer is passed as a separate argument alongside the clip info itself.
     */
    public int init(CollageDanceConfig config, String[] poseModelPaths, List<TrackTarget> targets) {
        if (!checkCallback()) {
            return ErrorCode.CALLBCK_EMPTY;
        }

        return nativeInit(config, poseModelPaths, targets, collageDanceCallback.getClipInfo(), collageDanceCallback.getClipInfo().stabilizer,
                collageDanceCallback.getExportInfo(), collageDanceCallback.getExportExtendInfo());
    }


    private native void nativeProcess();

    public void process() {
        nativeProcess();
    }

    public void stop() {
        nativeStop();
    }

    public void release() {
        if (mRelease) {
            return;
        }
        nativeRelease();
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    private static native long nativeCollageDance();

    private native void nativeSetProgressCallback();

    private native int nativeInit(CollageDanceConfig config, String[] poseModelPaths, List<TrackTarget> targets, CollageDanceClipInfo collageDanceTraceInfo,
                                  Stabilizer stabilizer, BMGExportInfo exportInfo, ExportExtendInfo exportextendInfo);

    private native void nativeStop();

    private native void nativeRelease();

    public interface CollageDanceCallback {

        public CollageDanceClipInfo getClipInfo();

        public BMGExportInfo getExportInfo();

        public ExportExtendInfo getExportExtendInfo();

        public void progress(double progress, int type);
    }

    /**
     * Progress is dropped if no callback has been set.
     */
    private void onProgress(double progress, int type) {
        if (null != collageDanceCallback) {
            collageDanceCallback.progress(progress, type);
        }
    }
}
