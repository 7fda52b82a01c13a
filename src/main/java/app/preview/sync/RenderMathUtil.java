package app.preview.sync;

import multiview.config.MediaParams;

public class RenderMathUtil {

    /**
     * True when the picture is turned a quarter: rotated by 90 or 270 degrees.
     */
    public static boolean isRotated(MediaParams mediaParams) {
        int degree = mediaParams.getRotateDegree();
        return degree == 90 || degree == 270;
    }
}
