/*
 * Quartic ease-in-out: speeds up over the first half and slows over the second.
 */
package interpolator;

import java.io.Serializable;

public class QuarticInOutInterpolator implements Interpolator, Serializable {
    @Override
    public String getName() {
        return InterpolatorType.QUARTIC_EASE_IN_OUT.key;
    }

    @Override
    public float getInterpolation(float t) {
        if (t < 0.5) {
            return 8 * t * t * t * t;
        }
        // Shifting by one mirrors the curve, so both branches meet at 0.5 when t is 0.5.
        t = t - 1;
        return -8 * t * t * t * t + 1;
    }
}
