/*
 * Identity easing: returns the input unchanged, so progress moves at constant speed.
 */
package interpolator;

import java.io.Serializable;

public class LinearInterpolator implements Interpolator, Serializable {
    @Override
    public String getName() {
        return InterpolatorType.LINEAR.key;
    }

    @Override
    public float getInterpolation(float t) {
        return t;
    }
}
