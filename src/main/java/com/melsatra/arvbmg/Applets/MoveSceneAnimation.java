/*
 * Animation of the move-scene type that sends a field of view to native code, samples model states
 * through the inherited native getter, and returns a MoveSceneResult produced by native code.
 * MoveSceneResult and MoveSceneClip are plain holders whose setters fill public fields. setStatus
 * turns an int code into a MoveScene.MoveSceneStatus.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;
import com.melsatra.arvbmg.exporter.FileClip;

import java.util.List;

public class MoveSceneAnimation extends Animation {
    /**
     * Type id read once from the factory enum and passed to the base constructor with the matching
     * name.
     */
    private static final int mType = AnimationFactory.AnimationType.MOVESCENE.getType();

    public MoveSceneAnimation() {
        super(mType, AnimationFactory.AnimationType.MOVESCENE.getName());
    }

    public void setFov(float fov) {
        nativeSetFov(fov);
    }

    private native void nativeSetFov(float fov);

    @Override
    public ModelState getModelState(TimePosition timePositionMs) {
        // The time position is passed straight to the inherited native getter, always with false
        // as the second argument.
        return nativeGetModelState(timePositionMs, false);
    }

    /**
     * MoveSceneResult 的Java 对象构造：
     * 主要是考虑结构体较复杂，留有从Native回传给JAVA层，但未使用到的字段
     */
    public static class MoveSceneClip {
        public void setEndTimeMs(double p) {
            endTimeMs = p;
        }

        public void setStartTimeMs(double p) {
            startTimeMs = p;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * this clip.
         */
        public void setTimeScales(List<FileClip.TimeScale> p) {
            this.timeScales = p;
        }

        public double startTimeMs;

        public double endTimeMs;

        public List<FileClip.TimeScale> timeScales;
    }

    public static class MoveSceneResult {
        public void setTotalStartTimeMs(double p) {
            totalStartTimeMs = p;
        }

        public void setTotalEndTimeMs(double p) {
            totalEndTimeMs = p;
        }

        public void setClips(List<MoveSceneClip> p) {
            clips = p;
        }

        public void setStatus(int p) {
            // The int is converted through MoveSceneStatusOfInt, so the stored field holds the
            // enum rather than the raw code.
            status = MoveScene.MoveSceneStatus.MoveSceneStatusOfInt(p);
        }

        public MoveScene.MoveSceneStatus status;
        public double totalStartTimeMs;
        public double totalEndTimeMs;
        public List<MoveSceneClip> clips;
    }

    /**
     * No result is cached in this class; each call goes to native code.
     */
    public MoveSceneResult GetResult() {
        return nativeGetMoveSceneResult();
    }

    private native MoveSceneResult nativeGetMoveSceneResult();
}
