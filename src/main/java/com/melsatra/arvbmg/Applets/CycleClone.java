/*
 * Wraps a native cycle-clone job that is created and freed through a native pointer and reports
 * progress through a callback, in the same way as CollageDance. init needs a CycleCloneCallback.
 * It builds a root RenderModel from the callback's ClipRenderInfo and passes that, the config,
 * asset paths, track targets and export info to native init. Separately, GenerateBothModelStates
 * takes view parameters, and getMovingModelStates and getFixedModelStates read two arrays of model
 * states back from native code. release frees the native object at most once, and finalize calls
 * it if it was never called.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.util.List;

public class CycleClone extends BMGNativeObjectRef {

    private static final String TAG = CycleClone.class.getName();
    private CycleCloneCallback cycleCloneCallback;
    /**
     * Guards release so nativeRelease runs once even when release and finalize are both reached.
     */
    private boolean mRelease = false;

    public CycleClone(long ptr) {
        super(ptr, "CycleClone");
        // Registers native progress reporting before any callback is set; until then onProgress
        // ignores updates.
        nativeSetProgressCallback();
    }

    public CycleClone() {
        this(nativeCycleClone());
    }

    public void setCycleCloneCallback(CycleCloneCallback cycleCloneCallback) {
        this.cycleCloneCallback = cycleCloneCallback;
    }


    public static class ErrorCode {
        public static final int SUCCESS = 0;

        public static final int CALLBCK_EMPTY = -400;
        public static final int OBJECT_NULL = -501;
        public static final int CONFIG_NULL = -502;
        public static final int CLIPINFO_NULL = -503;
        public static final int EXPORTINFO_NULL = -504;
        public static final int TRACKTARGET_NULL = -505;
        public static final int RENDER_INIT_ERROR = -506;
        public static final int CYCLECLONE_INIT_ERROR = -507;
    }


    public static class CycleCloneConfig {
        public int width = 3840;
        public int height = 1920;
        public String cachePath;
        public boolean isCacheImage;
        public long mediaFileSize = 0; // Number of bytes of source file
        /**
         * No default, so it stays 0.0 unless the caller sets it.
         */
        public double cloneIntervalCoeff;
    }


    /**
     * Adds xFov defaulting to 75, distance 0.6 and a video export flag defaulting to true to the
     * background music fields.
     */
    public static class ExportExtendInfo {
        public String bgmUrl = "";
        public long bgmStartOffsetTimeMs = 0;
        public float xFov = 75.f;
        public float distance = 0.6f;
        public boolean isExportVideo = true;
    }

    public static class CycleCloneInfo {
        /**
         * widthHeightAspect defaults to 16.0 / 9, about 1.778. The fov default is a float literal
         * widened to 50.0.
         */
        public double widthHeightAspect = 16.0 / 9;
        public double fov = 50.f;
        public double distance = 0.6;
    }

    /**
     * Only the callback itself is checked here. init checks the clip info, and the export and
     * extended info are passed to nativeInit as they are.
     */
    private boolean checkCallback() {
        if (null == cycleCloneCallback) {
            Log.e(TAG, "cycle clone callback is null");
            return false;
        }
        return true;
    }

    /**
     * A missing callback returns CALLBCK_EMPTY, but a null clip info throws
     * IllegalArgumentException rather than returning a code.
     */
    public int init(CycleCloneConfig config, String[] assetPaths, List<TrackTarget> targets) {
        if (!checkCallback()) {
            return ErrorCode.CALLBCK_EMPTY;
        }
        ClipRenderInfo cliprenderinfo = cycleCloneCallback.getClipInfo();
        if (cliprenderinfo == null) {
            Log.e(TAG, "cycle clone clip info is null");
            throw new IllegalArgumentException("cliprenderinfo should not null");
        }

        // The clip info is turned into a root RenderModel with a null second argument, and that
        // model, not the clip info, goes to nativeInit.
        RenderModel rootModel = RenderModelUtil.createRootRenderModel(cliprenderinfo, null);

        return nativeInit(config, assetPaths, targets, rootModel,
                cycleCloneCallback.getExportInfo(), cycleCloneCallback.getExportExtendInfo());
    }


    private native void nativeProcess();

    public void process() {
        nativeProcess();
    }

    public void stop() {
        nativeStop();
    }

    /**
     * Repeated calls return at once after the first has freed the native object.
     */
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

    private static native long nativeCycleClone();

    private native void nativeSetProgressCallback();

    private native int nativeInit(CycleCloneConfig config, String[] assetPaths, List<TrackTarget> targets,
                                  RenderModel rootModel, BMGExportInfo exportInfo, ExportExtendInfo exportextendInfo);

    private native void nativeStop();

    private native void nativeRelease();

    public interface CycleCloneCallback {

        public ClipRenderInfo getClipInfo();

        public BMGExportInfo getExportInfo();

        public ExportExtendInfo getExportExtendInfo();

        public void progress(double progress, int type);
    }

    private void onProgress(double progress, int type) {
        if (null != cycleCloneCallback) {
            cycleCloneCallback.progress(progress, type);
        }
    }

    public ModelState[] getMovingModelStates() {
        return nativeGetMovingModelStates();
    }

    public ModelState[] getFixedModelStates() {
        return nativeGetFixedModelStates();
    }

    /**
     * Returns the native int result unchanged; the two getters above read their arrays from the
     * same native object.
     */
    public int GenerateBothModelStates(CycleCloneInfo param) {
        return nativeGenerateBothModelStates(param);
    }


    private native int nativeGenerateBothModelStates(CycleCloneInfo param);

    private native ModelState[] nativeGetMovingModelStates();

    private native ModelState[] nativeGetFixedModelStates();


}
