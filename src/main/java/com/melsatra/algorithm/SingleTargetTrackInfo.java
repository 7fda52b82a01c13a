/*
 * Groups the plain data holders for single-target tracking. TrackInfo carries a tracker's setup
 * values, with its defaults set in field initializers. The nested constant classes name smoothing
 * levels, error codes, tracker kinds and result states. TrackResult holds one frame's output
 * behind getters and setters. None of these types does more than store values and write a log
 * line, so callers fill TrackInfo and read back TrackResult.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.graphicpath.render.base.BaseCameraController;

public final class SingleTargetTrackInfo {
    /**
     * Mutable configuration with public fields; the fields without initializers start as null for
     * references and zero for numbers, so modelPath, cfgFile, the path fields, the fov bounds,
     * trackType and mSingleTargetRect stay unset until assigned.
     */
    public static final class TrackInfo {
        public BaseCameraController baseCameraController;
        /**
         * Offscreen and detect sizes default to 300 by 300; each dimension is a separate field, so
         * changing one does not change the other.
         */
        public int offscreenWidth = 300;
        public int offscreenHeight = 300;
        public String modelPath;
        public String cfgFile;
        public String detectName = "person";
        public boolean updateFov = true;
        /**
         * The track point defaults to 0.5 on each axis and is stored as a float pair, not as one
         * object.
         */
        public float trackPointX = 0.5f;
        public float trackPointY = 0.5f;
        public float minFov;
        public float maxFov;
        public float currentFov;
        /**
         * The default of 2 equals SMOOTH_TYPE.NORMAL_SMOOTH, so a new TrackInfo asks for normal
         * smoothing unless changed.
         */
        public int smoothType = 2;
        public boolean newPersonTrack = false;
        public int trackType;
        public int detectType = 0;
        public int detectWidth = 300;
        public int detectHeight = 300;
        public float targetRatio = 0.5f; //选定框的大小与设定的框的大小的比例
        public String detectorPath;
        public String skeletonCachePath;
        public String skeletonDetectorPath;
        public String ballDetectorPath;

        /**
         * Null by default, since no instance is created here.
         */
        public SingleTargetRect mSingleTargetRect;

        public static final class SingleTargetRect{
            public double x;
            public double y;
            public double width;
            public double height;
            /**
             * The float literal is widened to double, so the stored default is about 0.89999998
             * rather than exactly 0.9.
             */
            public double conincideRate = 0.9f;
        }

        /**
         * Plain int constants for smoothType: 0 means none, 1 lowest, 2 normal.
         */
        public static final class SMOOTH_TYPE {
            public static final int NO_SMOOTH = 0;
            public static final int LOWEST_SMOOTH = 1;
            public static final int NORMAL_SMOOTH = 2;
        }
    }

    /**
     * The failure codes are negative, but the three INVALID_ codes below are positive (5, 6, 7),
     * so a check for failure by sign alone would treat them as success.
     */
    public static final class TrackErrorCode {
        public static final int SUCCESS = 0;
        public static final int PREPARE_ERROR = -1000;
        public static final int INIT_ERROR = -1001;
        public static final int UPDATE_RECOVERY = -1003;
        public static final int UPDATE_FINISH = -1004;

        public static final int INVALID_XFS_SIZE = 5;
        public static final int INVALID_KERNEL_SIZE = 6;
        public static final int INVALID_FEATURE_SIZE = 7;
    }

    /**
     * Plain int constants for trackType, numbered 1 to 8 with no zero entry, so a TrackInfo whose
     * trackType was never set holds 0, which matches none of them.
     */
    public static final class TrackType {
        public static final int STAPLE_LT_BASIC = 1;
        public static final int SIAMRPN_LT_BASIC = 2;
        public static final int STAPLE_LT_PERSON = 3;
        public static final int DETECT_LT_PERSON = 4;
        public static final int STAPLE_ST_BASIC = 5;
        public static final int SIAMRPN_ST_BASIC = 6;
        public static final int SIAMRPN_BALL_BASIC = 7;
        public static final int SIAMRPN_HEAD_BASIC = 8;
    }

    public static final class TrackResult {
        /**
         * Values meant for the state field below: 0 for normal tracking, 1 for recovery onto a new
         * person.
         */
        public static final class TrackState{
            public static final int TRACK_SUCCESS = 0;
            public static final int TRACK_NEW_PERSON_RECOVERY = 1;
        }
        private double srcTime;
        private float fov;
        private float[] rect;             //实时检测的目标位置 向量为[startX,startY,width,height].

        private float[] smoothQuat;    //实时检测的平滑位置.从检测开始到上一时刻的一段时间内的平滑位置不能改.

        private float[] unsmoothQuat;

        /**
         * The bottom-middle positions are stored and returned like the other arrays but are not
         * written out by printInfo.
         */
        private float[] smoothBottonMiddlePosition;
        private float[] unsmoothBottonMiddlePosition;
        private float[] smoothSpherePosition;
        private float[] unsmoothSpherePosition;
        private long frameNo;
        private int state;

        public double getSrcTime() {
            return srcTime;
        }

        public void setSrcTime(double srcTime) {
            this.srcTime = srcTime;
        }

        public float getFov() {
            return fov;
        }

        public void setFov(float fov) {
            this.fov = fov;
        }

        public float[] getRect() {
            return rect;
        }

        /**
         * Each setter keeps the caller's array reference, not a copy, so later writes to that
         * array show through the getter.
         */
        public void setRect(float[] rect) {
            this.rect = rect;
        }

        public float[] getSmoothQuat() {
            return smoothQuat;
        }

        public void setSmoothQuat(float[] smoothQuat) {
            this.smoothQuat = smoothQuat;
        }

        public float[] getUnsmoothQuat() {
            return unsmoothQuat;
        }

        public void setUnsmoothQuat(float[] unsmoothQuat) {
            this.unsmoothQuat = unsmoothQuat;
        }

        public float[] getSmoothBottonMiddlePosition() {
            return smoothBottonMiddlePosition;
        }

        public void setSmoothBottonMiddlePosition(float[] smoothBottonMiddlePosition) {
            this.smoothBottonMiddlePosition = smoothBottonMiddlePosition;
        }

        public float[] getUnsmoothBottonMiddlePosition() {
            return unsmoothBottonMiddlePosition;
        }

        public void setUnsmoothBottonMiddlePosition(float[] unsmoothBottonMiddlePosition) {
            this.unsmoothBottonMiddlePosition = unsmoothBottonMiddlePosition;
        }

        public float[] getSmoothSpherePosition() {
            return smoothSpherePosition;
        }

        public void setSmoothSpherePosition(float[] smoothSpherePosition) {
            this.smoothSpherePosition = smoothSpherePosition;
        }

        public float[] getUnsmoothSpherePosition() {
            return unsmoothSpherePosition;
        }

        public void setUnsmoothSpherePosition(float[] unsmoothSpherePosition) {
            this.unsmoothSpherePosition = unsmoothSpherePosition;
        }

        public long getFrameNo() {
            return frameNo;
        }

        public void setFrameNo(long frameNo) {
            this.frameNo = frameNo;
        }

        public int getState() {
           return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Needs rect, smoothQuat and unsmoothQuat to hold at least four elements, and both
         * sphere-position arrays at least three, since it indexes them directly.
         */
        public void printInfo(){
            Log.i("arvbmg","state "+state+" srcTime "+getSrcTime()+" fov "+getFov()+" rect ("+getRect()[0]+","+getRect()[1]+","+getRect()[2]+","+getRect()[3]
                    +" smoothQuat ("+getSmoothQuat()[0]+","+getSmoothQuat()[1]+","+getSmoothQuat()[2]+","+getSmoothQuat()[3]+")"
                    +" unsmoothQuat ("+getUnsmoothQuat()[0]+","+getUnsmoothQuat()[1]+","+getUnsmoothQuat()[2]+","+getUnsmoothQuat()[3]+")"
                    +" smoothSpherePosition ("+smoothSpherePosition[0]+","+smoothSpherePosition[1]+","+smoothSpherePosition[2]+")"
                    +" unsmoothSpherePosition ("+unsmoothSpherePosition[0]+","+unsmoothSpherePosition[1]+","+unsmoothSpherePosition[2]+")"
                    );
        }
    }
}
