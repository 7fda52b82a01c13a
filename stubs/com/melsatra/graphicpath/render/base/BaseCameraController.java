// Stand-in for the native renderer's BaseCameraController (the render camera). No renderer runs here: it keeps the
// view values set on it (angles and fov in radians, distance, aspect, x/y scale) and counts the replays started.
package com.melsatra.graphicpath.render.base;

public class BaseCameraController {
    public float yaw;
    public float pitch;
    public float roll;
    public float fov;
    public float distance;
    public float aspect = 1f;
    public float xScale = 1f;
    public float yScale = 1f;
    public int replays;

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getFov() {
        return fov;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public void setXScale(float xScale) {
        this.xScale = xScale;
    }

    public void setYScale(float yScale) {
        this.yScale = yScale;
    }

    public void startReplay() {
        replays++;
    }
}
