/*
 * Gives a render the watermark's on flag, its image path and the calculator that sizes its box
 * from the output and image sizes.
 */
package app.sdk.media.core.render.preview.camera.config;

import app.sdk.media.core.render.preview.watermark.WatermarkRectCalculator;

/**
 * The watermark a render draws: whether it is on, its image file and how its box is sized.
 */
public interface WatermarkSettings {
    boolean isWatermarkEnabled();

    String getWatermarkResourcesPath();

    WatermarkRectCalculator getWatermarkRectCalculator();
}
