/*
 * Builds a native time-shift animation model in one static call from a main tracker sequence, the
 * sequences of a TimeShiftResult, two videos' tracker sequences, still ranges, speed items and a
 * config, then wraps the returned pointer through BMGNativeObjectRef. All instance methods after
 * construction query that native model: prepare, the model state at a given render time, the big
 * and small result sections and the recommended time scales. getFrameInterval is static and needs
 * no instance.
 */
package com.melsatra.arvbmg.timeshift;

import com.melsatra.algorithm.AlgoTimeStill;
import com.melsatra.algorithm.VideoSpeedParseUtil;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.Section;
import com.melsatra.arvbmg.common.TrackVideoInfo;
import com.melsatra.arvbmg.common.TrackerSequence;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.List;

public class TimeShiftAnimation extends BMGNativeObjectRef {
    /**
     * Pairs a factor with a start and end time; the fields are public and also have setters, and
     * toString prints all three.
     */
    public static class TimeShiftScale {
        public double factor;
        public double startTime;
        public double endTime;

        public void setFactor(double factor) {
            this.factor = factor;
        }

        public void setStartTime(double startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(double endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "TimeShiftScale{" +
                    "factor=" + factor +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    /**
     * These int values are stored in TimeShiftAnimCfg.level, which defaults to NORMAL (0).
     */
    public static final class TimeShiftAnimLevel {
        public static final int NORMAL = 0;
        public static final int EASY = 1;
    }

    public static class TimeShiftAnimCfg {
        /**
         * This field has no initializer, so it is 0 unless set.
         */
        public long dropDurationThresh;
        public double videoDurtionMs = 0;
        public int level = TimeShiftAnimLevel.NORMAL;
        public double timelapseInterval = 33;
        public boolean debug = false;
        public String debugDir;
        public double minStillDistance = 2000;       // 判断静止的最小距离
        public double minStillDuration = 5000;       // 判断静止的最小持续时间
    }

    private native boolean nativePrepare();

    /**
     * This is static so it can run before the wrapper exists; its long result becomes the native
     * pointer for the private constructor.
     */
    private native static long nativeProcessAnimation(TrackerSequence trackerSequence, List<TimeShiftSequence> timeShiftSequences,
            List<TrackerSequence> trackerSequences, List<TrackerSequence> tinyTrackerSequences,
            AlgoTimeStill.TimeStillRange[] stillRanges, VideoSpeedParseUtil.SpeedItem[] speedItems,
            TimeShiftAnimCfg cfg);

    private native ModelState nativeGetModelState(double renderTime);

    private native TimeShiftScale[] nativeGetRecommandTimeScals();

    private native Section[] nativeGetBigResultSections();

    private native Section[] nativeGetSmallResultSections();

    private native static double nativeGetFrameInterval(double duration);

    public boolean prepare() {
        return nativePrepare();
    }

    public ModelState getModelState(double renderTime) {
        return nativeGetModelState(renderTime);
    }

    public Section[] getBigResultSections() {
        return nativeGetBigResultSections();
    }

    public Section[] getSmallResultSections() {
        return nativeGetSmallResultSections();
    }

    public TimeShiftScale[] getRecommandTimeScals() {
        return nativeGetRecommandTimeScals();
    }

    public static double getFrameInterval(double duration) {
        return nativeGetFrameInterval(duration);
    }

    /**
     * Only the public constructor reaches this, so every instance gets its pointer from
     * nativeProcessAnimation.
     */
    private TimeShiftAnimation(long nativePointer) {
        super(nativePointer, "TimeShiftAnimation");
    }

    public TimeShiftAnimation(TrackerSequence trackerSequence, TimeShiftResult result, TrackVideoInfo irVideoInfo, TrackVideoInfo rgbVideoInfo,
            AlgoTimeStill.TimeStillRange[] stillRanges, VideoSpeedParseUtil.SpeedItem[] speedItems, TimeShiftAnimCfg cfg) {
        // irVideoInfo supplies the trackerSequences argument and rgbVideoInfo supplies the
        // tinyTrackerSequences argument. result, irVideoInfo and rgbVideoInfo are dereferenced
        // here, so a null one throws before any native work.
        this(nativeProcessAnimation(trackerSequence, result.sequences, irVideoInfo.trackerSequences, rgbVideoInfo.trackerSequences,
                stillRanges, speedItems, cfg));
    }
}
