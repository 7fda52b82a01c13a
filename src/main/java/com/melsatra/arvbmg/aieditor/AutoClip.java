/*
 * Thin Java handle for a native automatic clip finder: the no-argument constructor creates the
 * native object and every public call forwards to it. Callers set it up with init, feed frames one
 * at a time through processFrame, then call getResult to fill an AutoClipResult according to an
 * AutoClipOutCfg. hasCache asks the native side about a given config. The native object must be
 * freed with release, which is guarded so repeated calls do nothing, and finalize throws if
 * release never ran.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

/**
 * 自动剪辑
 */
public class AutoClip extends BMGNativeObjectRef {
    /**
     * Set once release has run; it stops a second nativeRelease and is checked in finalize.
     */
    private boolean mIsRelease = false;

    /**
     * Wraps an existing native pointer; the no-argument constructor passes one newly created by
     * nativeCreateObj.
     */
    public AutoClip(long nativeObj) {
        super(nativeObj, "AutoClip");
    }

    public AutoClip() {
        this(nativeCreateObj());
    }

    public boolean hasCache(AutoClipConfig config) {
        return nativeHasCache(config);
    }

    public int init(String[] urls, String workDir, Stabilizer stabilizer, AutoClipConfig config) {
        return nativeInit(urls, workDir, stabilizer, config);
    }

    public int processFrame(FrameExporterSample sample) {
        return nativeProcessFrame(sample);
    }

    /**
     * Returns only a status int, so the sections, change points and scores come back through the
     * fields of the result object passed in.
     */
    public int getResult(AutoClipOutCfg outCfg, AutoClipResult result) {
        return nativeGetResult(outCfg, result);
    }

    public void release() {
        if (mIsRelease) {
            return;
        }
        nativeRelease();
        mIsRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Throws when the object is collected without release(), and in that case super.finalize
        // is not reached.
        if (!mIsRelease) {
            throw new IllegalStateException("must release manually");
        }
        super.finalize();
    }

    private static native long nativeCreateObj();

    private native boolean nativeHasCache(AutoClipConfig config);

    private native int nativeInit(String[] urls, String workDir, Stabilizer stabilizer, AutoClipConfig config);

    private native int nativeProcessFrame(FrameExporterSample sample);

    private native int nativeGetResult(AutoClipOutCfg outCfg, AutoClipResult result);

    private native void nativeRelease();

    public final static class AutoClipResult {
        public AutoClipTimeRange section;
        public AutoClipTimeRange secondarySection;

        public int[] changePoints;

        public ScoreStruct[] scoreStructs;

        public void setSection(AutoClipTimeRange section) {
            this.section = section;
        }

        public void setSecondarySection(AutoClipTimeRange secondarySection) {
            this.secondarySection = secondarySection;
        }

        private void setChangePoints(int[] changePoints) {
            this.changePoints = changePoints;
        }

        private void setScoreStructs(ScoreStruct[] scoreStructs) {
            this.scoreStructs = scoreStructs;
        }
    }

    public final static class AutoClipOutCfg {
        /**
         * Defaults to CENTER, which is 0; SCORE is the only other constant.
         */
        public int mode = AutoClipOutMode.CENTER;
        public double outTime;
    }

    public final static class AutoClipOutMode {
        public static final int CENTER = 0;
        public static final int SCORE = 1;
    }

    public final static class AutoClipTimeRange {
        public long startTime;
        public long endTime;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "AutoClipTimeRange{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    public final static class ScoreStruct {
        public String name;
        public float[] scores;

        private void setName(String name) {
            this.name = name;
        }

        private void setScores(float[] scores) {
            this.scores = scores;
        }

        @Override
        public String toString() {
            // Prints only name; the scores array is left out.
            return "ScoreStruct{" +
                    "name='" + name +
                    '}';
        }
    }
}
