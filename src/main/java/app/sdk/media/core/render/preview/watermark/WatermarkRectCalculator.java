/*
 * Turns output and watermark pixel sizes into a placement box; the result must hold four values in
 * the stated order.
 */
package app.sdk.media.core.render.preview.watermark;

/**
 * Sizes the watermark for an output: returns {width, height, right margin, top margin} in pixels.
 */
public interface WatermarkRectCalculator {
    float[] calculate(int outputWidth, int outputHeight, int watermarkWidth, int watermarkHeight);
}
