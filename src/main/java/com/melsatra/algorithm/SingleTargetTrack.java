/*
 * Wraps a native single-target tracker whose calls all go through a HybridRender. The constructor
 * allocates the native handle and calls setRequireFreeManually. init configures detection and
 * skeleton parameters. initTrack passes a clip URL, a detector path and a clip index. track runs
 * one step against the same TrackResult holder. release deinitializes the native side, caches the
 * skeleton count and frees the handle. finalize throws if release was never called, so the owner
 * must release the tracker explicitly.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.HybridRender;

public class SingleTargetTrack extends BMGNativeObjectRef {
    private static final String TAG = "SingleTargetTrack";
    protected boolean mReleased;
    /**
     * Stays -1 until release reads the count from native code. getSkeletonCount returns this
     * cached value.
     */
    private int mSkeletCount = -1;

    protected SingleTargetTrack(long handle) {
        super(handle, "SingleTargetTrack");
    }

    public SingleTargetTrack() {
        this(createNativeWrap());
        // Called after the base class holds the handle. release later calls free() itself.
        setRequireFreeManually();
    }

    private static native long createNativeWrap();

    private native int nativeInit(HybridRender panoViewWrap, String driverName, String cachePath,
                                  String useTracker, float detectionGap, String rootUrl, String device,
                                  int interval, int waitFrameCountBeforeCut, float skeletonLowerDets,
                                  float skeletonUpperDets, float skeletonIOU, boolean useHigherResolution,
                                  int clippingSize, float camX, float camY, boolean useVisualSkeleton,
                                  int maxTargetNum, int modelType, int targetMatchType);

    private native int nativeInit2(HybridRender panoViewWrap, String driverName, String cachePath,
                                   String useTracker, float detectionGap, String rootUrl, String device,
                                   int interval, int waitFrameCountBeforeCut, float skeletonLowerDets,
                                   float skeletonUpperDets, float skeletonIOU, boolean useHigherResolution,
                                   int clippingSize, double rectX, double rectY, double rectW, double rectH,
                                   double coincideRate, boolean useVisualSkeleton, int maxTargetNum,
                                   int modelType, int targetMatchType);

    private native int nativeInitTrack(HybridRender hybridRender, String url, String detectorPath,
                                       int clipIndex, SingleTargetTrackInfo.TrackResult trackResultIn);

    private native int nativeTrack(HybridRender hybridRender, SingleTargetTrackInfo.TrackResult trackResultIn);

    private native int nativeGetSkeletonCount();

    private native void nativeDeinit(HybridRender panoViewWrap);

    private native void nativeEnableDebug();

    public int init(HybridRender panoViewWrap, String driverName, String cachePath, String useTracker,
                    float detectionGap, String resUrl, String device, int interval,
                    int waitFrameCountBeforeCut, float skeletonLowerDets, float skeletonUpperDets,
                    float skeletonIOU, boolean useHigherResolution, int clippingSize, float camX, float camY,
                    SingleTargetTrackInfo.TrackInfo.SingleTargetRect trackRect, boolean useVisualSkeleton,
                    int maxTargetNum, int modelType, int targetMatchType) {

        // A non-null trackRect selects nativeInit2 with the rectangle's x, y, width, height and
        // coincide rate, and camX and camY are ignored. When trackRect is null, nativeInit
        // receives camX and camY instead. Either way, the native status is returned unchanged.
        if (trackRect != null) {
            return nativeInit2(panoViewWrap, driverName, cachePath, useTracker, detectionGap, resUrl,
                    device, interval, waitFrameCountBeforeCut, skeletonLowerDets, skeletonUpperDets,
                    skeletonIOU, useHigherResolution, clippingSize, trackRect.x, trackRect.y,
                    trackRect.width, trackRect.height, trackRect.conincideRate, useVisualSkeleton,
                    maxTargetNum, modelType, targetMatchType);
        } else {
            return nativeInit(panoViewWrap, driverName, cachePath, useTracker, detectionGap, resUrl,
                    device, interval, waitFrameCountBeforeCut, skeletonLowerDets, skeletonUpperDets,
                    skeletonIOU, useHigherResolution, clippingSize, camX, camY, useVisualSkeleton,
                    maxTargetNum, modelType, targetMatchType);
        }
    }

    public int initTrack(HybridRender hybridRender, String url, String detectorPath, int clipIndex,
                         SingleTargetTrackInfo.TrackResult trackResultIn) {
        // trackResultIn is passed straight through to native code, with the clip index and
        // detector path.
        return nativeInitTrack(hybridRender, url, detectorPath, clipIndex, trackResultIn);
    }

    public int track(HybridRender hybridRender, SingleTargetTrackInfo.TrackResult trackResultIn) {
        return nativeTrack(hybridRender, trackResultIn);
    }

    public void release(HybridRender hybridRender) {
        // Logs on every call, including repeated calls that return early.
        Log.i(TAG, getName() + " release");
        if (mReleased) {
            return;
        }
        nativeDeinit(hybridRender);
        // Read after nativeDeinit and before free(), while the native object still exists. The
        // cached value stays available after release.
        mSkeletCount = nativeGetSkeletonCount();
        free();
        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            // An unreleased tracker throws here instead of freeing itself, and super.finalize is
            // then not reached. Owners must call release with the HybridRender they used.
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        super.finalize();
    }

    public int getSkeletonCount() {
        // Returns -1 before release has run.
        return mSkeletCount;
    }
}
