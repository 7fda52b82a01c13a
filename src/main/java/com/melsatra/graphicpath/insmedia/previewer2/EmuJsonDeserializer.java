/*
 * Parses a JSON playlist description in native code and rebuilds it as an EmPlaylist. deserialize
 * must return 0 before getPlaylist yields a playlist. Any other code is passed back unchanged and
 * leaves the playlist null.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class EmuJsonDeserializer extends NativeObjectRef {

    public EmuJsonDeserializer() {
        this(createNativeWrap());
    }

    public int deserialize(String IN_SrcJsonDesc) {
        // Cleared first, so a failed call never leaves an earlier playlist visible.
        mPlaylist = null;
        // Native writes the segment count into the first slot; the second slot is never read here.
        int[] arrSegmentCount = new int[2];
        int ret = nativeDeserialize(IN_SrcJsonDesc, arrSegmentCount);
        if (0 != ret)
            return ret;
        int segmentCount = arrSegmentCount[0];
        double[] arrTotalDurations = new double[segmentCount];
        String[] arrURIs = new String[segmentCount];
        boolean[] arrValids = new boolean[segmentCount];
        // Runs only after success and fills arrays sized by the reported count. A count of 0 still
        // builds an EmPlaylist, which logs an error and gets a handle of 0.
        nativeGetSegments(arrTotalDurations, arrURIs, arrValids);
        EmPlaylist.Segment[] pSegmentList = new EmPlaylist.Segment[segmentCount];
        for (int i = 0; i < segmentCount; ++i) {
            pSegmentList[i] = new EmPlaylist.Segment();
            pSegmentList[i].totalSrcDurationMs = arrTotalDurations[i];
            pSegmentList[i].uri = arrURIs[i];
            pSegmentList[i].isValid = arrValids[i];
        }
        mPlaylist = new EmPlaylist(pSegmentList);
        return 0;
    }

    public EmPlaylist getPlaylist() {
        return mPlaylist;
    }

    private EmPlaylist mPlaylist;

    private static native long createNativeWrap();

    private native int nativeDeserialize(String IN_SrcJsonDesc, int[] OUT_MAYBE_count);

    private native void nativeGetSegments(
            double[] OUT_arrTotalDuration, String[] OUT_arrURIs, boolean[] OUT_arrValids);

    private EmuJsonDeserializer(long nativeInstance) {
        super(nativeInstance, "EmuJsonDeserializer");
    }

    public final static int kEmuErrorFileIO = -10100;
    public final static int kEmuErrorJson = -10101;

    static {RenderLibsLoader.load();}
}
