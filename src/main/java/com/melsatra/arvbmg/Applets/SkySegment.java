/*
 * Wraps a native sky segmentation engine: the constructor creates the native object, and almost
 * every public method forwards to a matching native call on it. Preprocessing runs through
 * preProcessInit, preProcessSegmentVideo and preProcessStop, and progress reaches the listener set
 * beforehand through onProgress. resourceInit loads resources and records success for
 * isResourceInit, and updateFrame then renders each timestamp into a SkySegmentFilter.
 * isResourceValid checks only the disk, with no native call, for whether a cache directory holds
 * preprocessed output. checkSkyRatio keeps its listener in a field so onCheckProgress callbacks
 * can reach it.
 */
package com.melsatra.arvbmg.Applets;

import android.text.TextUtils;

import com.melsatra.arvbmg.render.filter.SkySegmentFilter;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.io.File;

public class SkySegment extends NativeObjectRef {

    /**
     * Read by onProgress; while it is null, progress reports are dropped.
     */
    private SkySegmentProcessListener mSkySegmentProcessListener;
    private SkySegmentCheckListener mSkySegmentCheckListener;
    /**
     * Holds the result of the most recent resourceInit call; false until one succeeds.
     */
    private boolean isInit = false;


    public SkySegment() {
        super(nativeCreateSkySegment(), "SkySegment");
    }

    public boolean isInPreProcess() {
        return false;
    }

    public boolean preProcessInit(SkySegmentInfo _info) {
        return nativePreProcessInit(_info);
    }

    public void preProcessSegmentVideo() {
        nativePreprocessSegmentVideo();
    }

    public void preProcessStop() {
        nativePreProcessStop();
    }

    public void setPreProcessProgressListener(SkySegmentProcessListener _listener) {
        this.mSkySegmentProcessListener = _listener;
    }

    public boolean resourceInit(SkySegmentInfo _info) {
        // The assignment is the return value, so a later failing call resets isInit to false even
        // after an earlier success.
        return isInit = nativeResourceInit(_info);
    }

    public boolean isResourceInit(){
        return isInit;
    }

    public void testPref(SkySegmentInfo _info) {
        nativeTestPref(_info);
    }

    //判断本地是否有预处理过的资源
    public boolean isResourceValid(SkySegmentInfo info) {
        // The cache is valid only when all three exist: a non-empty sacledForeground folder, a
        // non-empty mask folder and info.txt. A null or empty cacheDir fails at once.
        String cacheDir = info.cacheDir;
        if (TextUtils.isEmpty(cacheDir)) {
            return false;
        }
        // strip a trailing '/'
        int index = cacheDir.lastIndexOf("/");
        // Only one trailing slash is dropped: "/data/cache/" becomes "/data/cache", so the paths
        // below read "/data/cache/mask" rather than "/data/cache//mask".
        if (index == (cacheDir.length() - 1)) {
            cacheDir = cacheDir.substring(0, index);
        }

        String cachefold = cacheDir + "/sacledForeground";
        String maskfold = cacheDir + "/mask";
        String infoTxt = cacheDir + "/info.txt";

        File imagefoldFile = new File(cachefold);
        File maskfoldFile = new File(maskfold);
        File infoTxtFile = new File(infoTxt);

        // The exists and isDirectory checks run first, so list() is only called on a directory; an
        // empty folder counts the same as a missing one.
        boolean fileCheck = imagefoldFile.exists() && imagefoldFile.isDirectory() && imagefoldFile.list().length > 0;
        boolean maskCheck = maskfoldFile.exists() && maskfoldFile.isDirectory() && maskfoldFile.list().length > 0;
        boolean infoTxtCheck = infoTxtFile.exists();

        return fileCheck && maskCheck && infoTxtCheck;
    }

    public void updateFrame(double stamp, SkySegmentFilter filter) {
        nativeUpdateSkySegment(stamp, filter);
    }

    public boolean setSkyAlpha(double alpha) {
        return nativeSetSkyAlpha(alpha);
    }

    public boolean setColorAdjust(double speed) {
        return nativeSetColorAdjust(speed);
    }

    /**
     * The listener is stored before the native call, so progress callbacks made while that call
     * runs already find it. It replaces any earlier check listener.
     */
    public int checkSkyRatio(double[] frames, double startTime, double endTime, SkySegmentCheckListener listener) {
        mSkySegmentCheckListener = listener;
        return nativeCheckSkyRatio(frames, startTime, endTime);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    // called from native code
    private void onProgress(int mode, double progress) {
        if (mSkySegmentProcessListener != null) {
            mSkySegmentProcessListener.onSegmentProgress(mode, progress);
        }
    }

    // called from native code
    private void onCheckProgress(double nSegmentPos, int mode) {
        // The arguments arrive as (position, mode) and are passed on swapped, as (mode, position).
        if (mSkySegmentCheckListener != null) {
            mSkySegmentCheckListener.onCheckSegmentProgress(mode, nSegmentPos);
        }
    }

    private static native long    nativeCreateSkySegment();

    private native boolean nativePreProcessInit(SkySegmentInfo info);

    private native void    nativePreprocessSegmentVideo();

    private native void    nativePreProcessStop();

    private native boolean nativeResourceInit(SkySegmentInfo info);

    private native void nativeTestPref(SkySegmentInfo info);

    private native void    nativeUpdateSkySegment(double nanotime, SkySegmentFilter filter);

    private native boolean nativeSetSkyAlpha(double alpha);

    private native boolean nativeSetColorAdjust(double speed);

    private native int nativeCheckSkyRatio(double[] frames, double startTime, double endTime);

    /**
     * Status codes: SUCCESS is 0 and each error code is a negative value.
     */
    public static class SkysegmentError {
        public static final int SUCCESS                        = 0;
        public static final int ERROR_FRAMEEXPORTER_PREPARE    = -3001;
        public static final int ERROR_SEGMENT_CREATE           = -3002;
        public static final int ERROR_RATIOCHECKER             = -3003;
    }

    public static class SkySegmentInfo {
        public String modelPath;
        public String bgPath;//天空背景地址
        public String fgpath;//天空前景地址
        public String cacheDir;//cache 保存地址
        public float fps;//帧率
        public double startTime = 0;//处理开始时间
        public double endTime = 0;//处理结束时间
        public boolean adjustGlobal = true;//是否调整全局颜色
    }

    public interface SkySegmentProcessListener {
        void onSegmentProgress(int mode, double nProgress);
    }

    public interface SkySegmentCheckListener {
        void onCheckSegmentProgress(int mode, double nProgress);
    }
}
