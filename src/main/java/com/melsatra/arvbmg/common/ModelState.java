/*
 * Holds one sampled state of a model: a timestamp, field of view, distance, orientation
 * quaternion, pre-roll and a rectangle, tagged by a ModelStateType constant.
 * Animation.getModelState returns these from its native call; all fields are public and set
 * without validation.
 */
package com.melsatra.arvbmg.common;

import java.util.Arrays;

public class ModelState {

    public static class ModelStateType {
        public static final int NORMAL = 0;
        public static final int ONLYORIENTATION = 1;
        public static final int TRACK = 2;
    }

    private void setTimestampMs( double timestampMs ){
        this.timestampMs = timestampMs;
    }

    private void setFov( float fov ){
        this.fov = fov;
    }

    private void setDistance( float distance ){
        this.distance = distance;
    }

    private void setQuat( double[] quat ){
        this.quat = quat;
    }

    private void setPreRoll( float preRoll ){
        this.preRoll = preRoll;
    }

    private void setRect( double[] rect ){
        this.rect = rect;
    }

    public void setValueType( int valueType ){
        this.valueType = valueType;
    }

    /**
     * Starts as NORMAL; setValueType accepts any int, not only the three constants.
     */
    public int valueType = ModelStateType.NORMAL;
    public double timestampMs;
    public float fov;
    public float distance;
    /**
     * The setter keeps the given array reference rather than copying it.
     */
    public double[] quat;
    public float preRoll;
    public double[] rect;

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null quat or rect, so this never throws on unset
        // arrays.
        return "ModelState{" +
                "valueType=" + valueType +
                ", timestampMs=" + timestampMs +
                ", fov=" + fov +
                ", distance=" + distance +
                ", quat=" + Arrays.toString(quat) +
                ", preRoll=" + preRoll +
                ", rect=" + Arrays.toString(rect) +
                '}';
    }
}
