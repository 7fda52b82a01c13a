/*
 * Immutable limits built once per file. The bounds other than maxFov are fixed constants, so only
 * the six constructor values differ from one file to another.
 */
package com.melsatra.insta360.basemedia.model.viewconstraint;

/**
 * Limits of the view on a file: the field of view (radians) and distance it starts with, the
 * widest field of view, the x/y scale of the picture and the pov mode.
 */
public class Constraint {

    private final int povMode;
    private final float maxFov;
    private final float defaultFov;
    private final float defaultDistance;
    private final float xScale;
    private final float yScale;

    /**
     * No check is made that defaultFov is at most maxFov or that defaultDistance lies between 0
     * and 1; every value is kept as given.
     */
    public Constraint(int povMode, float maxFov, float defaultFov, float defaultDistance, float xScale, float yScale) {
        this.povMode = povMode;
        this.maxFov = maxFov;
        this.defaultFov = defaultFov;
        this.defaultDistance = defaultDistance;
        this.xScale = xScale;
        this.yScale = yScale;
    }

    public int getPovMode() {
        return povMode;
    }

    public float getMaxFov() {
        return maxFov;
    }

    /**
     * The constraint carries only the widest field of view; the other limits are plain: the view may narrow to 0,
     * and the camera may move from the centre (0) out to the sphere (radius 1).
     */
    public float getMinFov() {
        // With a maxFov of 2, the field of view may range from 0 to 2 for this file.
        return 0f;
    }

    public float getMinDistance() {
        return 0f;
    }

    public float getMaxDistance() {
        // A default distance of 0.5 lies halfway between these bounds.
        return 1f;
    }

    public float getDefaultFov() {
        return defaultFov;
    }

    public float getDefaultDistance() {
        return defaultDistance;
    }

    public float getXScale() {
        return xScale;
    }

    public float getYScale() {
        return yScale;
    }
}
