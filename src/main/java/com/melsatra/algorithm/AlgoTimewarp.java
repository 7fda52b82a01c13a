/*
 * Static bridge to two native routines. Each takes a VideoAsset and a cache size and fills a
 * TimeWrapResult with TimeWarpRange entries, each holding a factor and a start and end time. The
 * returned int is compared with TimeWrapState. getTimes and getStillTimes call separate native
 * functions with the same arguments.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.source.VideoAsset;

import java.util.Arrays;

public class AlgoTimewarp {
    static {
        ARVBMGLibsLoader.load();
    }

    /**
     * result is passed for native code to fill. Its ranges field stays null until set, and
     * toString then prints ranges=null.
     */
    public static int getTimes(VideoAsset source, long cacheSize, TimeWrapResult result) {
        return nativeGetTimes(source, cacheSize, result);
    }

    public static int getStillTimes(VideoAsset source, long cacheSize, TimeWrapResult result) {
        return nativeGetStillTimes(source, cacheSize, result);
    }

    private static native int nativeGetStillTimes(VideoAsset source, long cacheSize, TimeWrapResult result);

    private static native int nativeGetTimes(VideoAsset source, long cacheSize, TimeWrapResult result);

    /**
     * Factor values for a TimeWarpRange. CYCLE and CAR are both 5, so a factor of 5 alone cannot
     * tell them apart.
     */
    public static final class FactorState {
        public static final int STILL = 20;
        public static final int WALK = 10;
        public static final int RUN = 8;
        public static final int CYCLE = 5;
        public static final int CAR = 5;
    }

    /**
     * These codes are positive, from 501 to 504, with 0 for success, so a failure is not marked by
     * a negative value; compare against SUCCESS.
     */
    public static final class TimeWrapState {
        public static final int SUCCESS = 0;
        public static final int NO_GYRO_DATA = 501;
        public static final int NOT_FIX_GYRO_DATA = 502;
        public static final int NO_GYRO_ITEM = 503;
        public static final int EMPTY_RESULT = 504;
    }

    public static final class TimeWrapResult {
        public TimeWarpRange[] ranges;

        private void setRanges(TimeWarpRange[] ranges) {
            this.ranges = ranges;
        }

        @Override
        public String toString() {
            return "TimeWrapResult{" + "ranges=" + Arrays.toString(ranges) + '}';
        }
    }

    public final static class TimeWarpRange {

        public int factor;
        public long startTime;
        public long endTime;

        private void setFactor(int factor) {
            this.factor = factor;
        }

        private void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        private void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "TimeWarpRange{" + "factor=" + factor + ", startTime=" + startTime + ", endTime=" + endTime +
                    '}';
        }
    }

}
