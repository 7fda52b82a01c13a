/*
 * Converts a horizontal field of view in radians to a vertical one; for example, π/2 with aspect 2
 * gives 2·atan(0.5) ≈ 0.927, and aspect 1 returns the input unchanged.
 */
package com.melsatra.insta360.basemedia.util;

public class FovDistanceUtils {

    /**
     * The vertical field of view that goes with a horizontal one on a picture of the given
     * width/height aspect: tan(y/2) = tan(x/2) / aspect.
     */
    public static float convertXFovToYFovRadius(double xFovRadius, double aspect) {
        return (float) (2 * Math.atan(Math.tan(xFovRadius / 2) / aspect));
    }
}
