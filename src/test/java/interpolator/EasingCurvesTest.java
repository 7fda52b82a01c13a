/*
 * Checks each easing curve at the start, middle and end of its input range, and compares two
 * symmetric curves at a quarter point.
 */
package interpolator;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class EasingCurvesTest {

    /**
     * Samples the curve at inputs 0, 0.5 and 1.
     */
    private static float[] at(Interpolator curve) {
        return new float[]{curve.getInterpolation(0f), curve.getInterpolation(0.5f), curve.getInterpolation(1f)};
    }

    @Test
    public void curvesAtStartMiddleAndEnd() {
        assertArrayEquals(new float[]{0f, 0.5f, 1f}, at(new LinearInterpolator()), 1e-6f);
        // 0.0625 is 0.5 to the fourth power, and 0.9375 below is 1 minus that.
        assertArrayEquals(new float[]{0f, 0.0625f, 1f}, at(new QuarticInInterpolator()), 1e-6f);
        assertArrayEquals(new float[]{0f, 0.9375f, 1f}, at(new QuarticOutInterpolator()), 1e-6f);
        assertArrayEquals(new float[]{0f, 0.5f, 1f}, at(new QuarticInOutInterpolator()), 1e-6f);
        // At 0.25, in-out gives 0.03125, which equals 8 × 0.25⁴, while slip-in slip-out is already
        // at 0.46875.
        assertArrayEquals(new float[]{0f, 0.5f, 1f}, at(new SlipInSlipOutInterpolator()), 1e-6f);
        // slip-in slip-out is fast at the ends and slow in the middle, unlike in-out
        assertArrayEquals(new float[]{0.46875f, 0.03125f}, new float[]{
                new SlipInSlipOutInterpolator().getInterpolation(0.25f),
                new QuarticInOutInterpolator().getInterpolation(0.25f)}, 1e-6f);
    }
}
