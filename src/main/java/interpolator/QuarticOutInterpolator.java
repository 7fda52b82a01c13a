/*
 * Quartic ease-out: the product equals 1 - (t - 1)^4, so t = 0.5 gives 0.9375.
 */
package interpolator;

import java.io.Serializable;

public class QuarticOutInterpolator implements Interpolator, Serializable {
    @Override
    public String getName() {
        return InterpolatorType.QUARTIC_EASE_OUT.key;
    }

    @Override
    public float getInterpolation(float t) {
        float shifted = t - 1;
        return shifted * shifted * shifted * (1 - t) + 1;
    }
}
