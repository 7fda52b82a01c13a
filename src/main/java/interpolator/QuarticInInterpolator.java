/*
 * Ease-in curve returning t to the fourth power; for example t = 0.5 gives 0.0625.
 */
package interpolator;

import java.io.Serializable;

public class QuarticInInterpolator implements Interpolator, Serializable {
    @Override
    public String getName() {
        return InterpolatorType.QUARTIC_EASE_IN.key;
    }

    @Override
    public float getInterpolation(float t) {
        return t * t * t * t;
    }
}
