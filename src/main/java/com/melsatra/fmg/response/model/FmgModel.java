/*
 * Groups the gimbal's enums. Only PtzGrfState and PtzAngleSqeState declare constants, so any field
 * typed by one of the other enums can only hold null.
 */
package com.melsatra.fmg.response.model;

/**
 * The gimbal's setting and state values. The code names the constants of the run-control states and of the
 * angle-sequence state only; the other values come from the device.
 */
public class FmgModel {

    /**
     * These constants carry no explicit number, so only ordinal() or name() can stand for them.
     * Inserting or reordering constants shifts the ordinals: GRF_IDLE is 0, GRF_ANGLE 1 and
     * GRF_SPEED 2.
     */
    public enum PtzGrfState {
        GRF_IDLE, GRF_ANGLE, GRF_SPEED
    }

    public enum PtzAngleSqeState {
        // The code gives no number for it; the device side reads it from here.
        GRF_ANGLE_SEQ_PROCESS(1);

        private final int nativeValue;

        PtzAngleSqeState(int nativeValue) {
            this.nativeValue = nativeValue;
        }

        /**
         * Returns the declared number, 1 for GRF_ANGLE_SEQ_PROCESS, which is independent of its
         * ordinal 0.
         */
        public int getNativeValue() {
            return nativeValue;
        }
    }

    public enum PtzButtonEvent {}

    public enum PtzTrackSensitivityMode {}

    public enum PtzFollowSpeed {}

    public enum PtzRcHorizontalDir {}

    public enum PtzRcVerticalDir {}

    public enum PtzRcSpeed {}

    public enum PtzZoomSpeed {}

    public enum PtzRecMode {}

    public enum PtzHvMode {}

    public enum PtzSoundMode {}

    public enum PtzSwitchModeWay {}

    public enum PtzTemMode {}

    public enum PtzTemState {}

    public enum PtzMode {}

    public enum PtzPanoMode {}

    public enum PtzHandDrag {}
}
