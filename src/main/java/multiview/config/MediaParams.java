/*
 * Extends ViewConfig with the power-pano flag, the source lens, the fit mode and access to the
 * ratios; redeclaring clone makes it public and typed as MediaParams, so copies need no cast.
 */
package multiview.config;

/**
 * The view settings of one media file as the player and the exporter read them.
 */
public interface MediaParams extends ViewConfig, Cloneable {

    /**
     * The file is shown as a flat picture cut from the sphere (power pano); the camera is not driven then.
     */
    boolean isPowerPanoMode();

    /**
     * The lens the file was taken with, -1 when unknown.
     */
    int getCameraFacing();

    int getFitMode();

    int[] getScreenRatio();

    void setScreenRatio(int[] ratio);

    void setConstraintRatio(int[] ratio);

    MediaParams clone();
}
