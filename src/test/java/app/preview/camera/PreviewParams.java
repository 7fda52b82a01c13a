/*
 * Implements MediaParams as plain public fields, so tests set up a file by assigning fields
 * instead of building a player. The defaults describe a 360 file with 16:9 constraint and screen
 * ratios and a zero default yaw and pitch. Setters replace the same fields that getters read, so a
 * controller sees its own changes. Thumbnail rotation and half-sphere bullet time are fixed off.
 */
package app.preview.camera;

import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import multiview.config.MediaParams;

/** The media params a player hands in, as plain fields (test helper). */
public class PreviewParams implements MediaParams {
    public FileType fileType = FileType.VR360;
    /**
     * Left null by default. Tests that bind a camera assign a Constraint before using it.
     */
    public Constraint constraint;
    public int[] constraintRatio = {16, 9};
    public int[] screenRatio = {16, 9};
    public float[] defaultYawPitch = {0f, 0f};
    public int rotateDegree;
    /**
     * Nonzero turns content rotation on, and the same value is reported as its angle.
     */
    public int rotateContent;
    public int fitMode;
    public int cameraFacing;
    public boolean powerPano;

    public FileType getFileType() { return fileType; }
    public float[] getDefaultYawPitch() { return defaultYawPitch; }
    public void setDefaultYawPitch(float[] yawPitch) { defaultYawPitch = yawPitch; }
    public int getRotateDegree() { return rotateDegree; }
    /**
     * Always false, whatever the fields hold.
     */
    public boolean isHalfSphereBulletTime() { return false; }
    public int[] getConstraintRatio() { return constraintRatio; }
    public Constraint getConstraint() { return constraint; }
    public boolean isRotateContentEnabled() { return rotateContent != 0; }
    public int getRotateDegreeContent() { return rotateContent; }
    public boolean isRotateThumbnailEnabled() { return false; }
    public int getRotateDegreeThumbnail() { return 0; }
    public boolean isPowerPanoMode() { return powerPano; }
    public int getCameraFacing() { return cameraFacing; }
    public int getFitMode() { return fitMode; }
    public int[] getScreenRatio() { return screenRatio; }
    public void setScreenRatio(int[] ratio) { screenRatio = ratio; }
    public void setConstraintRatio(int[] ratio) { constraintRatio = ratio; }

    @Override
    public PreviewParams clone() {
        try {
            return (PreviewParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
