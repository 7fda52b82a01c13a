/*
 * Wraps a native playlist built from an ordered array of segments, each with a URI, a total source
 * duration and a validity flag. The constructor flattens the segments into parallel arrays for
 * native creation and keeps the caller's array itself, so markValidRange later rewrites isValid on
 * the caller's Segment objects. Mapping between clip time and a segment index plus segment time,
 * the total duration and serialization all run in native code. Most public methods first check the
 * Java array and return a fallback when it is empty.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.arlog.Log;
import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 *
 * Create with an array of {@link EmPlaylist.Segment}
 *
 */
public class EmPlaylist extends NativeObjectRef {

    public static class Segment {
        public double totalSrcDurationMs = 0;
        public String uri;
        public boolean isValid = true;
    }

    public static class ClipSrcPosition {
        public double clipSrcTimeMs;
    }

    /**
     * A null array throws in createNativeWrap before mSegmentList is set, and an empty one gets a
     * native handle of 0 after an error is logged.
     */
    public EmPlaylist(Segment[] IN_pSegmentList) {
        this(createNativeWrap(IN_pSegmentList));
        mSegmentList = IN_pSegmentList;
    }

    public int getListSize() {
        if (null == mSegmentList || mSegmentList.length == 0) {
            Log.e("ins", "empty EmPlaylist!!!!");
            return 0;
        }
        else
            return mSegmentList.length;
    }

    /**
     * There is no bounds check, so on a non-empty list an index outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Segment getSegment(int IN_segmentIndex) {
        if (null == mSegmentList || mSegmentList.length == 0) {
            Log.e("ins", "empty EmPlaylist!!!!");
            return null;
        }
        else
            return mSegmentList[IN_segmentIndex];
    }

    public double getTotalSrcDurationMs() {
        if (null == mSegmentList || mSegmentList.length == 0) {
            Log.e("ins", "empty EmPlaylist!!!!");
            return 0;
        } else
            return nativeGetTotalSrcDurationMs();
    }

    /**
     * The native call writes its results into the one-element arrays. A false return yields null;
     * otherwise, for example, index 1 and 250.0 become an IdxTimed that prints as "1_250.00".
     */
    public IdxTimed mapClipSrcTimeToSegmentSrcTime(double IN_clipSrcTimeMs) {
        int[] arrIndex = new int[1];
        double[] arrTimeMs = new double[1];
        if (!nativeMapClipSrcTimeToSegmentSrcTime(IN_clipSrcTimeMs, arrIndex, arrTimeMs))
            return null;
        else
            return new IdxTimed(arrIndex[0], arrTimeMs[0]);
    }

    public ClipSrcPosition mapSegmentSrcTimeToClipSrcTime(int IN_segmentIndex, double IN_segmentTimeMs) {
        double[] arrClipSrcTimeMs = new double[1];
        if (!nativeMapSegmentSrcTimeToClipSrcTime(IN_segmentIndex, IN_segmentTimeMs, arrClipSrcTimeMs))
            return null;
        else {
            ClipSrcPosition ret = new ClipSrcPosition();
            ret.clipSrcTimeMs = arrClipSrcTimeMs[0];
            return ret;
        }
    }

    /**
     * A null argument throws NullPointerException, and valid() is not consulted, so an index of -1
     * goes straight to native.
     */
    public ClipSrcPosition mapSegmentSrcTimeToClipSrcTime(IdxTimed IN_idxTimedPos) {
        return mapSegmentSrcTimeToClipSrcTime(
                IN_idxTimedPos.index(),
                IN_idxTimedPos.timeMs());
    }

    public void markValidRange(double IN_clipSrcRangeStartMs, double IN_clipSrcRangeEndMs) {
        int segmentCount = mSegmentList.length;
        if (segmentCount == 0) {
            Log.e("ins", "markValidRange EmPlaylist with empty Segment list!!!!");
            return;
        }

        // Native fills one flag per segment for the given clip time range, and entries it does not
        // set stay false. Each flag is then copied onto the Segment at the same index.
        boolean[] arrValids = new boolean[segmentCount];
        nativeMarkValidRange(IN_clipSrcRangeStartMs, IN_clipSrcRangeEndMs, arrValids);
        for (int i = 0; i < segmentCount; ++i)
            mSegmentList[i].isValid = arrValids[i];
    }

    public String toString() {
        if (null == mSegmentList || mSegmentList.length == 0) {
            String err = "empty EmPlaylist!!!!";
            Log.e("ins", err);
            return err;
        } else
            return nativeToString();
    }

    /**
     * Returns kEmuErrorNoSegment for an empty list; otherwise the native status code is returned
     * unchanged.
     */
    public int serializeToFile(String srcDstPath) {
        if (null == mSegmentList || mSegmentList.length == 0) {
            String err = "empty EmPlaylist!!!!";
            Log.e("ins", err);
            return kEmuErrorNoSegment;
        } else
            return nativeSerializeToFile(srcDstPath);
    }

    /**
     * An empty list yields an empty string rather than null.
     */
    public String serializeToMemory() {
        if (null == mSegmentList || mSegmentList.length == 0) {
            String err = "empty EmPlaylist!!!!";
            Log.e("ins", err);
            return "";
        } else
            return nativeSerializeToMemory();
    }

    /**
     * Holds the caller's array by reference, not a copy.
     */
    private Segment[] mSegmentList;

    /**
     * Copies index i of each segment into index i of three parallel arrays, which are then passed
     * to the native factory.
     */
    private static long createNativeWrap(Segment[] IN_pSegmentList) {
        int segmentCount = IN_pSegmentList.length;
        if (segmentCount == 0) {
            Log.e("ins", "create EmPlaylist with empty Segment list!!!!");
            return 0;
        }
        double[] arrTotalDurations = new double[segmentCount];
        String[] arrURIs = new String[segmentCount];
        boolean[] arrValids = new boolean[segmentCount];
        for (int i = 0; i < segmentCount; ++i) {
            arrTotalDurations[i] = IN_pSegmentList[i].totalSrcDurationMs;
            arrURIs[i] = IN_pSegmentList[i].uri;
            arrValids[i] = IN_pSegmentList[i].isValid;
        }
        return createNativeWrap(arrTotalDurations, arrURIs, arrValids);
    }

    private static native long createNativeWrap(
            double[] IN_arrTotalDuration, String[] IN_arrURIs, boolean[] IN_arrValids);

    private native double nativeGetTotalSrcDurationMs();

    private native boolean nativeMapClipSrcTimeToSegmentSrcTime(
            double IN_clipSrcTimeMs, int[] OUT_pArrIndex, double[] OUT_pArrSegmentSrcTimeMs);

    private native boolean nativeMapSegmentSrcTimeToClipSrcTime(
            int IN_segmentIndex, double IN_SegmentTimeMs, double[] OUT_pArrClipSrcTimeMs);

    private native void nativeMarkValidRange(
            double IN_clipSrcRangeStartMs, double IN_clipSrcRangeEndMs, boolean[] OUT_pArrValids);

    private native int nativeSerializeToFile(String srcDstPath);

    private native String nativeSerializeToMemory();

    private native String nativeToString();

    /**
     * Hands the native handle and the name "EmPlaylist" to NativeObjectRef, and is reached only
     * through the public constructor.
     */
    private EmPlaylist(long nativeInstance) {
        super(nativeInstance, "EmPlaylist");
    }

    /**
     * Error codes that serializeToFile can return; EmuJsonDeserializer declares the same values
     * for its first two.
     */
    public final static int kEmuErrorFileIO = -10100;
    public final static int kEmuErrorJson = -10101;
    public final static int kEmuErrorNoSegment = -10102;

    static {RenderLibsLoader.load();}
}
