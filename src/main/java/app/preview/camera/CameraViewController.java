/*
 * Adapts a bound BaseCameraController to the current MediaParams. It forwards fov, distance,
 * angles, aspect and scale only while the media is available, meaning it is set, is not UNPANORAMA
 * and is not in power-pano mode. The media is stored first; binding a controller then seeds the
 * constraint's default fov and distance and applies the axis scale. Yaw and pitch are kept as a
 * base angle plus a separate offset, and both setters add them together and clamp the sum against
 * the optional ranges. Most setters log and return when the controller is unbound or the media is
 * unavailable.
 */
package app.preview.camera;

import app.gesture.touch.ViewParams;
import app.preview.sync.RenderMathUtil;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.ui.player.capture.ICaptureParams;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import multiview.config.MediaParams;

import java.util.Arrays;

public class CameraViewController {
    public static final MediaLogger logger = MediaLogger.getLogger(CameraViewController.class);

    public MediaParams mediaParams;
    public BaseCameraController cameraController;
    /**
     * When true and a constraint exists, setFovDistance clamps fov and distance into the
     * constraint's min and max bounds.
     */
    public boolean limitToConstraint = false;
    /**
     * These are the angles last passed to setYawPitchRoll, before offsets are added, so an offset
     * change can recompute the final yaw and pitch from them.
     */
    public float baseYaw = 0.0F;
    public float basePitch = 0.0F;
    /**
     * Offsets are added to the base angles. horizontalOffset holds the negated x value when it was
     * set with revert.
     */
    public float horizontalOffset = 0.0F;
    public float verticalOffset = 0.0F;
    /**
     * Optional pairs of min and max read by clampPitch and clampYaw; null turns clamping off.
     */
    public float[] pitchRange = null;
    public float[] yawRange = null;
    /**
     * When non-null, currentTransform reports this fov instead of the controller's own.
     */
    public Float fovOverride = null;

    /**
     * After this, isAvailable is false, so every setter that checks availability becomes a no-op.
     */
    public void release() {
        mediaParams = null;
        cameraController = null;
        fovOverride = null;
    }

    public boolean isAvailable() {
        return mediaParams != null && mediaParams.getFileType() != FileType.UNPANORAMA && !mediaParams.isPowerPanoMode();
    }

    /**
     * True only for modes 2, 3 and 11, and only when media is set and its camera facing is not -1.
     */
    public boolean supportsMode(int mode) {
        if (mediaParams == null || mediaParams.getCameraFacing() == -1) {
            return false;
        }
        return mode == 2 || mode == 3 || mode == 11;
    }

    public void applyMediaParamsView(MediaParams mediaParams) {
        // Only stores the media; nothing is pushed to an already bound controller here.
        this.mediaParams = mediaParams;
        if (isAvailable() && this.mediaParams.getConstraint() == null) {
            if (this.mediaParams instanceof IImageParams) {
                IImageParams imageParams = (IImageParams) this.mediaParams;
            }
            if (this.mediaParams instanceof IVideoParams) {
                IVideoParams videoParams = (IVideoParams) this.mediaParams;
            }
            if (this.mediaParams instanceof ICaptureParams) {
                ICaptureParams captureParams = (ICaptureParams) this.mediaParams;
            }
        }
    }

    /**
     * Seeds the constraint defaults directly, bypassing the fit-mode narrowing and clamping in
     * setFovDistance.
     */
    public void bindCameraController(BaseCameraController cameraController) {
        this.cameraController = cameraController;
        if (isAvailable()) {
            Constraint constraint = mediaParams.getConstraint();
            if (constraint != null) {
                this.cameraController.setFov(constraint.getDefaultFov());
                this.cameraController.setDistance(constraint.getDefaultDistance());
            }
        }
        // Runs even without a constraint; applyScale returns by itself when the media is
        // unavailable or no controller is bound.
        applyScale();
    }

    public void setLimitToConstraint(boolean limit) {
        this.limitToConstraint = limit;
    }

    public void applyAspect() {
        if (!isAvailable() || mediaParams.getConstraint() == null) {
            return;
        }
        // Derives the aspect through RenderMathUtil from the constraint ratio and pov mode; for
        // example, a result of {16, 9} gives an aspect of about 1.78.
        int[] ratioSize = RenderMathUtil.computeRatioSize(RenderMathUtil.computeRatioSize(mediaParams.getConstraintRatio(), mediaParams.getConstraint().getPovMode()),
                RenderMathUtil.shouldUseConstraint(mediaParams));
        if (!isAvailable() || cameraController == null) {
            return;
        }
        // Guards against a zero or negative size, which would give a division by zero or a
        // meaningless aspect.
        if (ratioSize[0] <= 0 || ratioSize[1] <= 0) {
            return;
        }
        cameraController.setAspect(ratioSize[0] * 1.0f / ratioSize[1]);
    }

    public void applyViewParams(ViewParams viewParams) {
        if (!isAvailable()) {
            return;
        }
        if (viewParams == null) {
            return;
        }
        viewParams.setOffsets(new float[]{0, 0});
        // Captured before the fov change so that the yaw, pitch and roll reapplied below come from
        // the pre-change state; this is null when no controller is bound, and nothing is applied
        // then.
        Transform transform = currentTransform();
        if (transform == null) {
            return;
        }
        // Fov and distance go through setFovDistance, so the fit-mode narrowing and constraint
        // clamping still apply.
        setFovDistance(viewParams.fov, viewParams.distance);
        float[] offset = viewParams.offset;
        // The offset is set first so that the following setYawPitchRoll combines the captured
        // angles with the new offset.
        setHorizontalVerticalOffset(offset[0], offset[1], false);
        setYawPitchRoll(transform.getYaw(), transform.getPitch(), transform.getRoll());
    }

    public Transform currentTransform() {
        BaseCameraController controller = cameraController;
        if (!isAvailable() || controller == null) {
            return null;
        }
        // The override changes only the reported fov; the controller's own fov is left unchanged.
        if (fovOverride != null) {
            return new Transform(controller.getYaw(), controller.getPitch(), controller.getRoll(), controller.getDistance(), fovOverride);
        }
        return new Transform(controller.getYaw(), controller.getPitch(), controller.getRoll(), controller.getDistance(), controller.getFov());
    }

    /**
     * Expects a non-null transform. Fov and distance are set before the angles, in the same order
     * as applyViewParams.
     */
    public void applyTransform(Transform t) {
        setFovDistance(t.getFov(), t.getDistance());
        setYawPitchRoll(t.getYaw(), t.getPitch(), t.getRoll());
    }

    public void startReplay() {
        if (cameraController != null) {
            cameraController.startReplay();
        }
    }

    public void applyScale() {
        if (!isAvailable() || cameraController == null) {
            logger.d("setScale, but camera is not available or mCameraController is null");
            return;
        }
        Constraint constraint = mediaParams.getConstraint();
        if (null != constraint) {
            // At 90 or 270 degrees of rotation the media axes are swapped, so the constraint's y
            // scale drives x and its x scale drives y.
            if (mediaParams.getRotateDegree() == 90 || mediaParams.getRotateDegree() == 270) {
                cameraController.setXScale(constraint.getYScale());
                cameraController.setYScale(constraint.getXScale());
            } else {
                cameraController.setXScale(constraint.getXScale());
                cameraController.setYScale(constraint.getYScale());
            }
        }
    }

    public void setFovDistance(float fov, float distance) {
        if (!isAvailable() || cameraController == null) {
            logger.d("setFovDistance, but camera is not available or mCameraController is null");
            return;
        }
        // Only wide-angle and special-selfie media get the fit-mode adjustment below.
        if (mediaParams.getFileType() == FileType.WIDE_ANGLE || mediaParams.getFileType() == FileType.SPECIAL_SELFIE) {
            boolean shouldUseConstraint = RenderMathUtil.shouldUseConstraint(mediaParams);
            boolean availableConstraint = mediaParams.getFitMode() != 3 ? RenderMathUtil.shouldUseConstraint(mediaParams) :
                    RenderMathUtil.isRatioMatched(mediaParams) && Arrays.equals(mediaParams.getConstraintRatio(), mediaParams.getScreenRatio());
            int[] longBlackSize = RenderMathUtil.computeRatioSize(mediaParams.getScreenRatio(), availableConstraint);
            float longBlackRatio = longBlackSize[0] * 1.0f / longBlackSize[1];
            int[] croppedSize = RenderMathUtil.computeRatioSize(mediaParams.getConstraintRatio(), shouldUseConstraint);
            float croppedRatio = croppedSize[0] * 1.0f / croppedSize[1];
            // In fit mode 3, narrow the fov when the screen is at least as wide as the cropped area
            if (mediaParams.getFitMode() == 3 && longBlackRatio >= croppedRatio) {
                // Fov is treated as radians and scaled through its half-angle tangent. Example:
                // croppedRatio 1 and longBlackRatio 2 with fov 1.5708 give tan(0.785)=1, then 0.5,
                // then atan of 0.5 is 0.4636, so fov becomes 0.927.
                fov = (float) (2 * Math.atan(croppedRatio * 1.0f / longBlackRatio * Math.tan(fov / 2.0)));
            }
        }
        // Each value is clamped with max and then min; for example, a fov of 150 with bounds 30 to
        // 120 becomes 120.
        if (limitToConstraint && mediaParams.getConstraint() != null) {
            cameraController.setFov(Math.min(Math.max(fov, mediaParams.getConstraint().getMinFov()), mediaParams.getConstraint().getMaxFov()));
            cameraController.setDistance(Math.min(Math.max(distance, mediaParams.getConstraint().getMinDistance()), mediaParams.getConstraint().getMaxDistance()));
        } else {
            cameraController.setFov(fov);
            cameraController.setDistance(distance);
        }
    }

    public void setYawPitchRoll(float yaw, float pitch, float roll) {
        if (!isAvailable() || cameraController == null) {
            logger.d("setYawPitchRoll, but camera is not available or mCameraController is null");
            return;
        }
        // The uncombined angles are stored so that setHorizontalVerticalOffset can later rebuild
        // the final yaw and pitch from them.
        baseYaw = yaw;
        basePitch = pitch;
        cameraController.setYaw(clampYaw(baseYaw + horizontalOffset));
        cameraController.setPitch(clampPitch(basePitch + verticalOffset));
        // Roll gets no offset and no clamping.
        cameraController.setRoll(roll);
    }

    public void setHorizontalVerticalOffset(float offsetX, float offsetY, boolean revert) {
        if (!isAvailable() || cameraController == null) {
            logger.d("updateHorizontalVerticalRoll, but camera is not available or mCameraController is null");
            return;
        }
        // revert mirrors only the horizontal offset; for example, an offsetX of 10 with revert
        // stores -10.
        horizontalOffset = revert ? -offsetX : offsetX;
        verticalOffset = offsetY;
        cameraController.setYaw(clampYaw(baseYaw + horizontalOffset));
        // Roll is not touched by an offset change.
        cameraController.setPitch(clampPitch(basePitch + verticalOffset));
    }

    public void setPitchRange(float[] range) {
        this.pitchRange = range;
        if (cameraController != null && isAvailable()) {
            // Reapplies the current view so that the new range takes effect at once.
            // currentTransform returns null when the view is unavailable, so nothing is reapplied
            // then.
            applyTransform(currentTransform());
        }
    }

    public void setYawRange(float[] range) {
        this.yawRange = range;
        if (cameraController != null && isAvailable()) {
            // Reapplies the current view in the same way as setPitchRange, so the current yaw is
            // clamped into the new range at once.
            applyTransform(currentTransform());
        }
    }

    /**
     * Expects range[0] to be no greater than range[1]; for example, with {-30, 30}, 45 becomes 30
     * and -50 becomes -30.
     */
    public final float clampPitch(float pitch) {
        if (pitchRange == null) {
            return pitch;
        }
        if (pitch < pitchRange[0]) {
            return pitchRange[0];
        }
        if (pitch > pitchRange[1]) {
            return pitchRange[1];
        }
        return pitch;
    }

    /**
     * Yaw is clamped linearly, not wrapped; for example, with {-90, 90}, a yaw of 180 becomes 90.
     */
    public final float clampYaw(float yaw) {
        if (yawRange == null) {
            return yaw;
        }
        if (yaw < yawRange[0]) {
            return yawRange[0];
        }
        if (yaw > yawRange[1]) {
            return yawRange[1];
        }
        return yaw;
    }
}
