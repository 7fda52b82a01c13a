/*
 * Wraps one native call that turns a set of input videos into orientation samples for time-flip
 * processing. getResult takes the stabilizer out of TimeflipConfig and forwards it with the
 * config, the clip asset, the result holder, the start offset and the profile to the native side.
 * It returns an int status named in TimeFlipErrorCode. TimeFlipDataResult holds two grids of
 * TimeFlipData, one for each rotation direction. Each sample carries a timestamp in seconds and
 * roll and yaw angles in radians.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AlgorithmTimeFlip {

    static {
        // Runs once, when the class is first initialized, so the loader has already been invoked
        // before nativeGetResult can be reached.
        ARVBMGLibsLoader.load();
    }

    private static native int nativeGetResult(String[] inputVideos, Stabilizer stabilizer,
                                              TimeflipConfig timeflipConfig, VideoAsset clipVideos,
                                              TimeFlipDataResult result, double startOffsetSeconds, int profile);

    public static int getResult(String[] inputVideos, TimeflipConfig timeflipConfig, VideoAsset clipVideos,
                                TimeFlipDataResult result, double startOffsetSeconds, int profile) {
        // timeflipConfig must be non-null because its stabilizer field is read here. A null
        // stabilizer is passed through unchanged. The status is 0 on success or one of the
        // negative TimeFlipErrorCode values.
        return nativeGetResult(inputVideos, timeflipConfig.stabilizer, timeflipConfig, clipVideos,
                result, startOffsetSeconds, profile);
    }

    /**
     * Both grids are two-dimensional arrays of samples and stay null until their setters are
     * called.
     */
    public static final class TimeFlipDataResult {
        // 正转数据
        private TimeFlipData[][] clockWiseData;
        // 反转数据
        private TimeFlipData[][] antiClockWiseData;

        public TimeFlipData[][] getClockWiseData() {
            return clockWiseData;
        }

        public void setClockWiseData(TimeFlipData[][] clockWiseData) {
            this.clockWiseData = clockWiseData;
        }

        public TimeFlipData[][] getAntiClockWiseData() {
            return antiClockWiseData;
        }

        public void setAntiClockWiseData(TimeFlipData[][] antiClockWiseData) {
            this.antiClockWiseData = antiClockWiseData;
        }

        public static final class TimeFlipData {
            // rawRoll
            private double rawRollRadian;
            // 处理后的roll
            private double rollRadian;
            // yaw
            private double yawRadian;

            public double getTimestampS() {
                return timestampS;
            }

            public void setTimestampS(double timestampS) {
                this.timestampS = timestampS;
            }

            public double getRollRadian() {
                return rollRadian;
            }

            public void setRollRadian(double rollRadian) {
                this.rollRadian = rollRadian;
            }

            public double getRawRollRadian() {
                return rawRollRadian;
            }

            public void setRawRollRadian(double rawRollRadian) {
                this.rawRollRadian = rawRollRadian;
            }

            public double getYawRadian() {
                return yawRadian;
            }

            public void setYawRadian(double yawRadian) {
                this.yawRadian = yawRadian;
            }

            // 当前点的时间
            private double timestampS;

            /**
             * Logs the timestamp and both roll values. Yaw is left out of this line.
             */
            public void printInfo() {
                Log.i("arvbmg", "timestampS " + getTimestampS() + " rollRadian " + rollRadian + "\u3000rawRollRadian" + rawRollRadian);
            }
        }
    }

    public static final class TimeFlipErrorCode {
        /**
         * Only SUCCESS is non-negative. Each failure code lies in the -5xx range.
         */
        public static final int SUCCESS = 0;
        public static final int NO_GYRO_DATA = -501;
        public static final int NOT_FIX_GYRO_DATA = -502;
        public static final int NO_GYRO_ITEM = -503;
    }

    public static final class TimeflipConfig {
        public String cacheDir;
        public Stabilizer stabilizer;
        public boolean debug;
        public int renderWidth = 640;
        public int renderHeight = 320;
        public String modelPath;
        public boolean useDetect = false;
        public boolean cameraFaceReverse = false;
        public int cameraPosture = 0;
        public long duration;
    }
}
