/*
 * Static bridge that passes a VideoAsset and two tuning values to a native routine, along with a
 * BulletRangeTime to hold the chosen start and end times, and returns an int matched against
 * ErrorCode.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.source.VideoAsset;

public class AlgoBulletTailor {
    static {
        ARVBMGLibsLoader.load();
    }

    /**
     * Compare the returned int with ErrorCode.SUCCESS before relying on result. Its fields keep
     * their earlier values, 0.0 on a new object, until something writes them.
     */
    public static int autoTailor(VideoAsset asset, BulletTailInfo info, BulletRangeTime result) {
        return nativeAutoTailor(asset, info, result);
    }

    private static native int nativeAutoTailor(VideoAsset asset, BulletTailInfo info, BulletRangeTime result);

    public static final class BulletRangeTime {
        public double startTime;
        private void setStartTime(double startTime) {
            this.startTime = startTime;
        }

        public double endTime;
        private void setEndTime(double endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "BulletRangeTime{" + "startTime=" + startTime + ", endTime=" + endTime + '}';
        }
    }

    public static class BulletTailInfo {
        /**
         * These defaults, 1.0 and 0.4, reach native code as they are unless the caller changes
         * them.
         */
        public double maxCirclePerSecond = 1.0;
        public double minPercentInvalid = 0.4;
    }

    /**
     * SUCCESS is 0, and each failure code here is negative, running from -501 to -513 with gaps.
     */
    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int FAIL_CLS = -501;
        public static final int NO_GYRO_DATA = -507;
        public static final int NO_FIX_GYRO_DATA = -508;
        public static final int NO_GYRO_ITEM = -509;
        public static final int INPUT_FAIL = -510;
        public static final int OUT_RANGE = -511;
        public static final int SPEEDING = -512;
        public static final int CIRCLE_LESS_FAIL = -513;
    }
}
