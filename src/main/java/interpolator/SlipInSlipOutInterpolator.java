/*
 * Joins a quartic ease-out for t below 0.5 with a quartic ease-in above it, both scaled into half
 * ranges.
 */
package interpolator;

import java.io.Serializable;

public class SlipInSlipOutInterpolator implements Interpolator, Serializable {

    public QuarticInInterpolator quarticIn = new QuarticInInterpolator();
    public QuarticOutInterpolator quarticOut = new QuarticOutInterpolator();

    @Override
    public String getName() {
        return InterpolatorType.SLIP_IN_SLIP_OUT_INTERPOLATOR.key;
    }

    @Override
    public float getInterpolation(float t) {
        if (t < 0.5) {
            // For example t = 0.25 gives 0.9375 / 2 = 0.46875.
            return quarticOut.getInterpolation(2 * t) / 2;
        } else {
            return quarticIn.getInterpolation((t - 0.5f) * 2) / 2 + 0.5f;
        }
    }
}
