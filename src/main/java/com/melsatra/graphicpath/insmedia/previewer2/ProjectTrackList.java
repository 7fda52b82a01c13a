/*
 * Wraps a native project track list object, exposing its duration, clip end times, build error
 * text and two-way mapping between media time and per-clip source time. Every query goes through a
 * native method on the object created or adopted in the constructors. Callers set a
 * PreviewerSource before querying timing, though the Java side does not enforce that order.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class ProjectTrackList extends NativeObjectRef {

    private static native long createNativeWrap();

    public ProjectTrackList() {
        // Creates a fresh native object and passes its address to NativeObjectRef under the fixed
        // type name; the protected constructor adopts an already existing address instead.
        super(createNativeWrap(), "ProjectTrackList");
    }

    protected ProjectTrackList(long nativeObjAddr) {
        super(nativeObjAddr, "ProjectTrackList");
    }

    public native String getBuildErrorDesc();

    private native boolean nativeSetSource(PreviewerSource source);

    public boolean setSource(PreviewerSource source) {
        return nativeSetSource(source);
    }

    public native double getDurationMs();

    public native double getClipEndTimeMsExcludeEndCutscenes(int clipIndex);

    public static class SrcPosition {
        public int clipIndex;
        public double clipSrcTimeMs;
        public double clipSrcProgressTimeMs;
        public double repeatMediaTimeOffsetMs;
    }

    private native boolean nativeMapMediaTimeToSrcTime(double mediaTime, int[] clipIndex, double[] clipSrcTime, double[] clipSrcProgressTime, double[] repeatMediaTimeOffsetMs);

    /**
     * One-element arrays act as out-parameters the native call fills. A SrcPosition is built only
     * when it reports success, so callers must handle a null result.
     */
    public SrcPosition mapMediaTimeToSrcTime(double mediaTimeMs) {
        SrcPosition pos = null;
        int[] clipIndex = new int[1];
        double[] clipSrcTime = new double[1];
        double[] clipSrcProgressTime = new double[1];
        double[] repeatMediaTimeOffsetMs = new double[1];
        boolean suc = nativeMapMediaTimeToSrcTime(mediaTimeMs, clipIndex, clipSrcTime, clipSrcProgressTime, repeatMediaTimeOffsetMs);
        if (suc) {
            pos = new SrcPosition();
            pos.clipIndex = clipIndex[0];
            pos.clipSrcTimeMs = clipSrcTime[0];
            pos.clipSrcProgressTimeMs = clipSrcProgressTime[0];
            pos.repeatMediaTimeOffsetMs = repeatMediaTimeOffsetMs[0];
        }
        return pos;
    }

    public static class MediaPosition {
        public double mediaTimeMs;
    }

    private native boolean nativeMapSrcTimeToMediaTime(int iClip, double clipSrcTimeMs, double[] mediaTimeMs);

    /**
     * Uses the same out-parameter pattern, returning null whenever the native mapping fails.
     */
    public MediaPosition mapSrcTimeToMediaTime(int iClip, double clipSrcTimeMs)
    {
        MediaPosition ret = null;
        double[] mediaTimeMs = new double[1];
        if (nativeMapSrcTimeToMediaTime(iClip, clipSrcTimeMs, mediaTimeMs)) {
            ret = new MediaPosition();
            ret.mediaTimeMs = mediaTimeMs[0];
        }
        return ret;
    }

    static {
        // Runs at class initialization, so the native libraries are loaded before createNativeWrap
        // or any other native method can be called.
        InsMediaLibsLoader.load();
    }
}
