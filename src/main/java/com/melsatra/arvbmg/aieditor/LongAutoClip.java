/*
 * Java handle for a native clip finder, with the same create, init and release lifecycle as
 * AutoClip. Frames are fed in pairs through processFrame or processFrame2, which call one native
 * entry point and differ only in the cacheFrame flag. getPhaseOneFrameMap fills a
 * LongAutoClipFrames with timestamps, phaseTwoProcess takes single frames, and getResult fills a
 * LongAutoClipResult with scored ranges. release runs nativeRelease once, and finalize throws if
 * it never ran.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.Arrays;

public class LongAutoClip extends BMGNativeObjectRef {
    private boolean mIsRelease = false;

    /**
     * Private, so instances can only come from the public constructor, which always supplies a
     * newly created native object.
     */
    private LongAutoClip(long nativeObj) {
        super(nativeObj, "LongAutoClip");
    }

    public LongAutoClip() {
        this(nativeCreateObj());
    }

    public boolean hasCache(AutoClipConfig config) {
        return nativeHasCache(config);
    }

    public int init(String[] urls, String workDir, Stabilizer stabilizer, AutoClipConfig config) {
        return nativeInit(urls, workDir, stabilizer, config);
    }

    public int processFrame(FrameExporterSample sample1, FrameExporterSample sample2) {
        // Passes cacheFrame false; processFrame2 below is identical except that it passes true.
        return nativeProcessFrame(sample1, sample2, false);
    }

    public int processFrame2(FrameExporterSample sample1, FrameExporterSample sample2) {
        return nativeProcessFrame(sample1, sample2, true);
    }

    public int getPhaseOneFrameMap(LongAutoClipFrames longAutoClipFrames) {
        // Returns a status int, and the timestamps come back in the timeStamp array of the object
        // passed in.
        return nativeGetPhaseOneFrameMap(longAutoClipFrames);
    }

    public int phaseTwoProcess(FrameExporterSample sample) {
        return nativePhaseTwoProcess(sample);
    }

    public int getResult(LongAutoClipResult result) {
        return nativeGetResult(result);
    }

    public void release() {
        // Second and later calls return at once, so nativeRelease runs at most once per instance.
        if (mIsRelease) {
            return;
        }
        nativeRelease();
        mIsRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // An unreleased instance throws here when collected, and super.finalize is skipped.
        if (!mIsRelease) {
            throw new IllegalStateException("must release manually");
        }
        super.finalize();
    }

    private static native long nativeCreateObj();

    private native boolean nativeHasCache(AutoClipConfig config);

    private native int nativeInit(String[] urls, String workDir, Stabilizer stabilizer, AutoClipConfig config);

    private native int nativeProcessFrame(FrameExporterSample sample1, FrameExporterSample sample2, boolean cacheFrame);

    private native int nativeGetPhaseOneFrameMap(LongAutoClipFrames frames);

    private native int nativePhaseTwoProcess(FrameExporterSample sample);

    private native int nativeGetResult(LongAutoClipResult result);

    private native void nativeRelease();

    public final static class LongAutoClipResult {
        public LongAutoClipRange[] autoClipRanges;

        private void setAutoClipRanges(LongAutoClipRange[] autoClipRanges) {
            this.autoClipRanges = autoClipRanges;
        }

        @Override
        public String toString() {
            // Arrays.toString prints "null" when no ranges were set.
            return "LongAutoClipResult{" +
                    "autoClipRanges=" + Arrays.toString(autoClipRanges) +
                    '}';
        }
    }

    public static class LongAutoClipFrames {
        public double[] timeStamp;

        public void setTimeStamp(double[] timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        public String toString() {
            return "LongAutoClipFrames{" +
                    "timeStamp=" + Arrays.toString(timeStamp) +
                    '}';
        }
    }

    public final static class LongAutoClipRange {
        public double startTimeMs;
        public double endTimeMs;
        public float maxScore;

        private void setStartTimeMs(double startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        private void setEndTimeMs(double endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        private void setMaxScore(float maxScore) {
            this.maxScore = maxScore;
        }

        @Override
        public String toString() {
            return "LongAutoClipRange{" +
                    "startTimeMs=" + startTimeMs +
                    ", endTimeMs=" + endTimeMs +
                    ", maxScore=" + maxScore +
                    '}';
        }
    }

}
