/*
 * Drives a native job over two clips. The constructor builds the native object from a OneTakeClip,
 * the caller then calls prepare and start, and native code calls back into the private methods
 * here. The two methods that return a RenderModel build it from the ClipRenderInfo that the user
 * callback supplies, and they run on the native caller's thread. onNotify, onProgress and
 * onFinishResult are posted to the Handler, so AlgoOneTakeCallback receives them on that Handler's
 * thread. Freeing is left to release, and finalize throws if release was never called.
 */
package com.melsatra.algorithm;

import android.os.Handler;
import android.util.Log;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class AlgoOneTake extends BMGNativeObjectRef {
    private final static String TAG = "AlgoOneTake";
    /**
     * Set once by release and never cleared, so the native teardown in release runs at most once.
     */
    protected boolean mReleased;

    public final static class OneTakeErrorCode {
        public static final int ERROR_GET_IMAGE_MOVE_ERROR = -1;
        public static final int ERROR_GET_IMAGE_MOVE_EXCEED_ERROR = -2;
        public static final int ERROR_GET_IMAGE_FEATURE_FOR_MOVE = -3;
        public static final int ERROR_GET_IMAGE_FEATURE_RUN = -4;
    }

    public final static class OneTakeNotifyType {
        public static final int PROGRESS = 0;
        public static final int FAIL = -1;
    }

    public final static class OneTakeResult {
        private double firstMs;
        private double secondMs;
        private double[] quatXYZW;

        public double getFirstMs() {
            return firstMs;
        }

        public void setFirstMs(double firstMs) {
            this.firstMs = firstMs;
        }

        public double getSecondMs() {
            return secondMs;
        }

        public void setSecondMs(double secondMs) {
            this.secondMs = secondMs;
        }

        public double[] getQuatXYZW() {
            return quatXYZW;
        }

        public void setQuatXYZW(double[] quatXYZW) {
            this.quatXYZW = quatXYZW;
        }

        /**
         * Reads four entries, so quatXYZW must be non-null and hold at least four values, or this
         * throws.
         */
        public void printInfo() {
            Log.i(TAG, "firstMs " + firstMs + " secondMs " + secondMs +
                    " quatXYZW " + "(" + quatXYZW[0] + "," + quatXYZW[1] + "," + quatXYZW[2] + "," + quatXYZW[3] + ") ");
        }
    }

    private Handler mHandler;
    private AlgoOneTakeCallback mAlgoOneTakeCallback;

    public interface AlgoOneTakeCallback {
        ClipRenderInfo onGetFirstClipRenderInfo();

        ClipRenderInfo onGetSecClipRenderInfo();

        void onNotify(AlgoOneTake algoOneTake, int oneTakeNotifyType, int c,
                      int r, String errorType, String msg);

        void onProgress(AlgoOneTake algoOneTake, double progress);

        void onFinishResult(AlgoOneTake algoOneTake, OneTakeResult[] oneTakeResults);
    }

    public AlgoOneTake(OneTakeClip oneTakeInfo, AlgoOneTakeCallback callback, Handler handler) {
        // setRequireFreeManually leaves freeing of the native object to release, so every instance
        // must be released before it is collected.
        this(createNativeWrap(oneTakeInfo));
        setRequireFreeManually();
        mAlgoOneTakeCallback = callback;
        mHandler = handler;
    }

    protected AlgoOneTake(long nativePtr) {
        super(nativePtr, "AlgoOneTake");
    }

    public void prepare(boolean autoFixHor, boolean autoFixMove, int outPutRatio){
        nativePrepare(autoFixHor, autoFixMove, outPutRatio);
    }

    public void start() {
        nativeStart();
    }

    public void enableDebug(String debugPath) {
        nativeEnableDebug(debugPath);
    }

    /**
     * The flag is set before nativeRelease and free run, so any later call skips both, even if one
     * of them threw. The log line is written on every call.
     */
    public void release() {
        Log.i(TAG, getName() + " release");
        if (!mReleased) {
            mReleased = true;
            nativeRelease();
            free();
        }
    }

    /**
     * An unreleased object throws IllegalStateException here, and super.finalize is then skipped.
     * When release did happen, the call below only logs.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        release();
        super.finalize();
    }

    // Called from native code
    private RenderModel onGetFirstClipRenderInfo() {
        // Runs on whatever thread native code calls from, because a value must be returned
        // directly. mAlgoOneTakeCallback must be set, or this throws NullPointerException.
        return RenderModelUtil.createRootRenderModel(mAlgoOneTakeCallback.onGetFirstClipRenderInfo(), null);
    }

    // Called from native code
    private RenderModel onGetSecClipRenderInfo(){
        return RenderModelUtil.createRootRenderModel(mAlgoOneTakeCallback.onGetSecClipRenderInfo(), null);
    }

    // Called from native code; forwarded to the handler
    private void onNotify(int notifyType, int c, int r, String errorType, String msg) {
        // Posting means the user callback runs later, on the Handler's thread, and mHandler must
        // be non-null. The arguments are captured as they were when native code called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAlgoOneTakeCallback.onNotify(AlgoOneTake.this, notifyType, c, r, errorType,
                        msg);
            }
        });
    }

    // Called from native code; forwarded to the handler
    private void onProgress(double progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAlgoOneTakeCallback.onProgress(AlgoOneTake.this, progress);
            }
        });
    }

    // Called from native code; forwarded to the handler
    private void onFinishResult(OneTakeResult[] oneTakeResults) {
        // The array is handed over by reference, so any change made to it after posting is visible
        // to the callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAlgoOneTakeCallback.onFinishResult(AlgoOneTake.this, oneTakeResults);
            }
        });
    }

    private static native long createNativeWrap(OneTakeClip oneTakeClip);

    private native void nativeStart();

    private native void nativePrepare(boolean autoFixHor, boolean autoFixMove, int outPutRatio);

    private native void nativeEnableDebug(String debugPath);

    private native void nativeRelease();
}
