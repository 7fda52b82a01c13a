/*
 * Immutable except for fov: setFov changes this object in place, so every holder of the same
 * Transform sees the new value.
 */
package com.melsatra.graphicpath.render.engine;

/**
 * A view of the sphere: yaw, pitch and roll (radians), distance and field of view.
 */
public class Transform {

    private final float yaw;
    private final float pitch;
    private final float roll;
    private final float distance;
    private float fov;

    /**
     * Keeps the values as given; nothing here clamps fov or distance to a Constraint's limits.
     */
    public Transform(float yaw, float pitch, float roll, float distance, float fov) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        this.distance = distance;
        this.fov = fov;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public float getDistance() {
        return distance;
    }

    public float getFov() {
        return fov;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }
}
