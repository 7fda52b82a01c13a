/*
 * Adds a time-shift animation of type TIMESHIFT4 to the Animation framework: the constructor
 * registers the type and name from AnimationFactory, init passes a config and a list of data
 * sources to native code, prepare runs the native step, and getFileClips returns the resulting
 * MotionClip array. ErrorCode names 0 as success and two negative failure codes.
 */
package com.melsatra.arvbmg.timeshift;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.graphicpath.insmedia.previewer2.TimeScale;

import java.util.Arrays;
import java.util.List;

public class TimeShiftAnimation4 extends Animation {
    /**
     * Resolved once when the class loads and shared by every instance.
     */
    private static final int mType = AnimationFactory.AnimationType.TIMESHIFT4.getType();

    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int DATASOURCE_INVALID = -4001;
        public static final int ALGORITHM_NO_RESULT = -4002;
    }

    public static class AnimationConfig {
        public boolean disCreteMode = true;//离散模式
        public boolean debugLogMode = false;//是否打开debugLog模式
        public String debugLogPath = "";//log路径
    }

    /**
     * Describes one clip cut from a source video, with source start and end times, time scales and
     * an end cut-scene duration; toString uses Arrays.toString for the scales, so a null array
     * prints as null.
     */
    public static class MotionClip {
        public String videoIdentifier;
        public double srcTotalDurationMs;
        public double startSrcTimeMs;
        public double endSrcTimeMs;
        public TimeScale[] timeScales;
        public double endCutSceneDurationMs;


        @Override
        public String toString() {
            return "MotionClip{" +
                    "videoIdentifier=" + videoIdentifier +
                    ", srcTotalDurationMs=" + srcTotalDurationMs +
                    ", startSrcTimeMs=" + startSrcTimeMs +
                    ", endSrcTimeMs=" + endSrcTimeMs +
                    ", timeScales=" + Arrays.toString(timeScales) +
                    ", endCutSceneDurationMs=" + endCutSceneDurationMs +
                    '}';
        }
    }


    private native int nativeInit(AnimationConfig config, List<DataSource> dataSources);

    private native int nativePrepare();

    private native MotionClip[] nativeGetFileClips();

    /**
     * Unlike the other wrappers in this package, this constructor creates no native object; it
     * only passes the type and name to Animation.
     */
    public TimeShiftAnimation4() {
        super(mType, AnimationFactory.AnimationType.TIMESHIFT4.getName());
    }

    public int init(AnimationConfig config, List<DataSource> dataSources) {
        return nativeInit(config, dataSources);
    }

    public int prepare() {
        return nativePrepare();
    }

    public MotionClip[] getFileClips() {
        return nativeGetFileClips();
    }
}
