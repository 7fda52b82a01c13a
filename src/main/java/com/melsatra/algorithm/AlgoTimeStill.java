/*
 * Native-backed analysis that yields time ranges of a clip. The constructor creates the native
 * object and registers for progress callbacks. setTimeStillCallback then supplies a
 * TimeStillCallback that provides the TimeStillRenderInfo and receives progress. After that, init,
 * process and getTimeStillResult hand the work to native code and fetch the TimeStillRange
 * entries. Progress arrives through onProgress, which posts it to the Handler when one is set and
 * calls the callback directly otherwise. release tears down the native side once, and finalize
 * calls it if the caller did not.
 */
package com.melsatra.algorithm;

import android.os.Handler;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AlgoTimeStill extends BMGNativeObjectRef {

    private Handler mHandler;
    private TimeStillCallback mTimeStillCallback;
    private boolean mRelease = false;

    public AlgoTimeStill(long nativePtr) {
        super(nativePtr, "AlgoTimeStill");
        // Registers this object for progress callbacks as soon as it is built, so
        // mTimeStillCallback must be set before native code reports progress, or onProgress throws
        // NullPointerException.
        nativeSetProcessCallback();
    }

    public AlgoTimeStill() {
        this(nativeCreateObj());
    }

    /**
     * Must come before init, which otherwise throws. handler may be null, and progress is then
     * delivered on the native caller's thread.
     */
    public void setTimeStillCallback(TimeStillCallback callback, Handler handler) {
        mTimeStillCallback = callback;
        mHandler = handler;
    }


    public int init() {
        // getClipInfo is called once inside the check and again on the next line. The second
        // result is the one passed to native code, and its urls and stabilizer are also passed as
        // separate arguments.
        checkTimeStillCallback();
        TimeStillRenderInfo clipInfo = mTimeStillCallback.getClipInfo();
        return nativeInit(clipInfo, clipInfo.urls, clipInfo.stabilizer);
    }

    private void checkTimeStillCallback() {
        // These checks throw rather than return a code, so init fails with RuntimeException when
        // either the callback or its clip info is null.
        if (mTimeStillCallback == null) {
            throw new RuntimeException("TimeStill Callback is null");
        }
        TimeStillRenderInfo clipInfo = mTimeStillCallback.getClipInfo();
        if (clipInfo == null) {
            throw new RuntimeException("Clip Info is null");
        }
    }

    public void process() {
        nativeProcess();
    }

    public TimeStillRange[] getTimeStillResult() {
        return nativeGetTimeStillResult();
    }

    /**
     * A second call does nothing.
     */
    public void release() {
        // The flag is set only after nativeRelease returns, so if it throws, the flag stays false
        // and a later call retries.
        if (mRelease) {
            return;
        }
        nativeRelease();
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases quietly if the caller never did. An object that was already released goes
        // straight to super.finalize.
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    // Called from native code; posted to the handler when one is set
    private void onProgress(final float progress, final int errorCode) {
        // progress and errorCode are final, so the Runnable captures them as they were at the
        // moment of the native call.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTimeStillCallback.onProgress(progress, errorCode);
                }
            });
        } else {
            mTimeStillCallback.onProgress(progress, errorCode);
        }
    }

    public interface TimeStillCallback {
        TimeStillRenderInfo getClipInfo();

        void onProgress(float progress, int errorCode);
    }

    public static class TimeStillRenderInfo {
        public String[] urls;
        /**
         * Defaults are an 800 by 400 render size, threshold 0.7, interval 10, start at 0 ms, debug
         * off and keyFrame on. endTimeMs has no initialiser and stays 0 unless set.
         */
        public int renderWidth = 800;
        public int renderHieght = 400;
        public float threshold = 0.7f;
        public double startTimeMs = 0;
        public double endTimeMs;
        public String offset;
        public int interval = 10;
        public boolean debug = false;
        public boolean keyFrame = true;
        public Stabilizer stabilizer;
        public boolean isFlowState;
    }

    private static native long nativeCreateObj();

    private native void nativeProcess();

    private native TimeStillRange[] nativeGetTimeStillResult();

    private native int nativeInit(TimeStillRenderInfo clipInfo, String[] urls, Stabilizer stabilizer);

    private native void nativeRelease();

    private native void nativeSetProcessCallback();

    public final static class TimeStillRange {
        public double startTimeMs;

        public void setStartTimeMs(double startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        public double getStartTimeMs() {
            return startTimeMs;
        }

        public double getEndTimeMs() {
            return endTimeMs;
        }

        public void setEndTimeMs(double endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        public double endTimeMs;

        @Override
        public String toString() {
            return "TimeStillRange{" +
                    "startTimeMs=" + startTimeMs +
                    ", endTimeMs=" + endTimeMs +
                    '}';
        }
    }

}
