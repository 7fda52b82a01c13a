/*
 * Turns the predicted device rotation from a SensorOrientationTracker into a quaternion for a
 * player view, adding screen-rotation compensation, optional fixed pitch and roll, and a slerp
 * ease-in. setEnabled starts the predictor and counts it in a static counter, and
 * updateOrientation is then called each frame to read the prediction and return
 * smoothedOrientation. destroy stops the predictor and releases the working buffers. instanceCount
 * and enableCount are static, so all instances share them.
 */
package app.stabilizer.export;

import app.media.player.core.util.QuaternionUtils;
import player.video.helper.PlayerViewRef;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import com.melsatra.insta360.basemedia.log.MediaLogger;

public class HeadTrackerController {
    public static final MediaLogger LOG = MediaLogger.getLogger(HeadTrackerController.class);
    /**
     * Incremented in the constructor and decremented in destroy.
     */
    public static int instanceCount = 0;
    /**
     * Counts instances currently tracking; setEnabled stops its predictor only once this reaches
     * zero.
     */
    public static int enableCount = 0;
    public TrackerHost trackerHost;
    public float[] glMatrix = new float[16];
    public Matrix4f rotationMatrix = new Matrix4f();
    public Quaternionf orientation = new Quaternionf();
    public Quaternionf smoothedOrientation = new Quaternionf();
    public Context context;
    public boolean tracking = false;
    /**
     * Fraction of the way slerp moves toward the new orientation on each easing frame.
     */
    public float slerpFactor = 0.1f;
    /**
     * Remaining easing frames; it is loaded from defaultSmoothing, which is -1, so the `> 0` check
     * in updateOrientation skips easing unless that default is changed.
     */
    public int smoothingFrames = 0;
    public int defaultSmoothing = -1;
    public boolean enabled = false;
    /**
     * Screen rotation used when no trackerHost is set; only 90, 180 and 270 cause a rotation.
     */
    public int orientationDegrees;
    public SensorOrientationTracker predictor;
    public boolean lockAngles = false;
    /**
     * Passed straight to rotateYXZ, so it is read in radians.
     */
    public double lockedPitch = -1.0d;
    public double lockedRoll = -1.0d;
    public OrientationEventListener orientationListener;
    /**
     * Negated Z Euler angle less a quarter turn, refreshed on every enabled update.
     */
    public double yawDegrees;
    public boolean followRoll = true;

    public interface TrackerHost {
    }

    public void setEnabled(boolean enable) {
        // A second enable while already enabled does nothing, and tracking guards against starting
        // the predictor or counting twice.
        if (enable && !this.enabled) {
            this.smoothingFrames = this.defaultSmoothing;
            if (!this.tracking && this.predictor != null) {
                this.tracking = true;
                this.predictor.start();
                enableCount++;
            }
        } else if (this.enabled && !enable && this.tracking && this.predictor != null) {
            this.tracking = false;
            enableCount--;
            if (enableCount != 0) {
                Log.e("oldtrack", "stopTracking sEnableCounter not 0");
            }
            if (this.predictor != null && enableCount == 0) {
                this.predictor.stop();
            }
            // Resets to identity, so the next ease-in starts from identity.
            this.smoothedOrientation = new Quaternionf();
        }
        this.enabled = enable;
    }

    /**
     * While disabled, returns the last smoothedOrientation unchanged.
     */
    public Quaternionf updateOrientation() {
        Quaternionf smoothingOrientation;
        int intValue;
        Vector3f anglesXYZ;
        if (this.enabled) {
            // Writes the 16-float predicted rotation at offset 0 of glMatrix.
            this.predictor.fillPredictedMatrix(this.glMatrix,0);
            this.rotationMatrix.set(this.glMatrix);
            // Remap the sensor frame into the player's coordinate system
            this.rotationMatrix.mulLocal(new Matrix4f(0.0f, 0.0f, 1.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f).invert());
            // JOML's 16-argument set is column-major, so this swaps and negates axes: for example
            // the new m00 is the old -m21 and the new m12 is the old -m00.
            this.rotationMatrix.set(-this.rotationMatrix.m21(), this.rotationMatrix.m11(), this.rotationMatrix.m01(), 0.0f, this.rotationMatrix.m20(), -this.rotationMatrix.m10(), -this.rotationMatrix.m00(), 0.0f, -this.rotationMatrix.m22(), this.rotationMatrix.m12(), this.rotationMatrix.m02(), 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
            this.orientation.setFromNormalized(this.rotationMatrix);
            intValue = this.orientationDegrees;
            if (this.trackerHost != null) {
                // The cast requires any host to be a PlayerViewRef, and the host's view overrides
                // orientationDegrees.
                intValue = ((PlayerViewRef) this.trackerHost).playerView.getHeadTrackerOrientation();
            }

            QuaternionUtils.callJni(orientation);

            // Rotate around the Y axis to match the screen orientation
            if (intValue != 90) {
                // 0 and any value other than 90, 180 or 270 leave the orientation as it is; 90
                // rotates by pi/2 about Y.
                if (intValue == 180) {
                    Matrix4f matrix4f = this.orientation.get(new Matrix4f());
                    matrix4f.rotate((float) Math.toRadians(180.0d), 0.0f, 1.0f, 0.0f);
                    this.orientation.setFromNormalized(matrix4f);
                } else if (intValue == 270) {
                    Matrix4f matrix4f2 = this.orientation.get(new Matrix4f());
                    matrix4f2.rotate((float) Math.toRadians(270.0d), 0.0f, 1.0f, 0.0f);
                    this.orientation.setFromNormalized(matrix4f2);
                }
            } else {
                Matrix4f matrix4f3 = this.orientation.get(new Matrix4f());
                matrix4f3.rotate((float) Math.toRadians(90.0d), 0.0f, 1.0f, 0.0f);
                this.orientation.setFromNormalized(matrix4f3);
            }
            if (this.orientation != null) {
                smoothingOrientation = new Quaternionf();
                smoothingOrientation.set(this.orientation);
                // JOML returns the YXZ angles in radians in the vector's x, y and z fields.
                anglesXYZ = smoothingOrientation.getEulerAnglesYXZ(new Vector3f());
                this.yawDegrees =  -(anglesXYZ.z - (Math.PI / 2D));
                // Locking keeps only the Y angle from the sensor and substitutes the stored pitch
                // and roll; both default to -1.0 radians. Following the roll takes pitch (the
                // sensor's Z less a quarter turn) and roll (its X) from the sensor.
                if (this.lockAngles) {
                    smoothingOrientation = new Quaternionf().rotateYXZ(anglesXYZ.y(), (float) this.lockedPitch, (float) this.lockedRoll);
                } else if (this.followRoll) {
                    smoothingOrientation = new Quaternionf().rotateYXZ(anglesXYZ.y(),(float) -(anglesXYZ.z - (Math.PI / 2D)), anglesXYZ.x);
                }
                // When neither lockAngles nor followRoll is set, smoothingOrientation is still the
                // plain copy, so orientation keeps its value.
                this.orientation.set(smoothingOrientation);
            }
            // Ease from the previous orientation during the first frames after enabling or a reset
            if (this.smoothingFrames > 0) {
                this.smoothingFrames--;
                smoothingOrientation = new Quaternionf();
                smoothingOrientation.set(this.smoothedOrientation);
                // JOML slerp updates this quaternion in place, so with the factor 0.1 the result
                // moves a tenth of the way from the previous output toward the current
                // orientation.
                smoothingOrientation = smoothingOrientation.slerp(this.orientation, this.slerpFactor);
                anglesXYZ = smoothingOrientation.getEulerAnglesYXZ(new Vector3f());
                this.yawDegrees = Math.toDegrees( -(anglesXYZ.z - (Math.PI / 2D)));
                double degrees = Math.toDegrees(anglesXYZ.x);
                if (this.lockAngles) {
                    smoothingOrientation = new Quaternionf().rotateYXZ(anglesXYZ.y(), (float) this.lockedPitch, (float) this.lockedRoll);
                } else if (this.followRoll) {
                    // During easing, the follow-roll case takes roll from lockedRoll instead of
                    // the sensor X angle used at the earlier follow-roll step.
                    smoothingOrientation = new Quaternionf().rotateYXZ(anglesXYZ.y(),(float) -(anglesXYZ.z - (Math.PI / 2D)), (float) this.lockedRoll);
                }
            } else {
                smoothingOrientation = this.orientation;
            }
            // Kept as the starting point for the next frame's slerp and as the return value.
            this.smoothedOrientation = smoothingOrientation;
            // Float.compare treats NaN as equal to itself, unlike ==, so this detects a NaN in any
            // component.
            if (Float.compare(Float.NaN, this.orientation.w) == 0 || Float.compare(Float.NaN, this.orientation.x) == 0 || Float.compare(Float.NaN, this.orientation.y) == 0 || Float.compare(Float.NaN, this.orientation.z) == 0) {
                LOG.t(new Exception("HeadTracker obtain NaN, reset"));
                this.smoothingFrames = this.defaultSmoothing;
                if (this.predictor != null && this.tracking) {
                    this.predictor.stop();
                }
                // The replacement predictor is built from this.context rather than the application
                // context, and it restarts only if tracking was on; this frame still returns the
                // NaN result.
                this.predictor = new SensorOrientationTracker(this.context);
                if (this.tracking) {
                    this.predictor.start();
                }
            }
            return this.smoothedOrientation;
        }
        Log.d("HeadTrackerController", "HeaderTrackerController is not enable");
        return this.smoothedOrientation;
    }

    public HeadTrackerController(Context context, int orientationDegrees) {
        this.orientationDegrees = orientationDegrees;
        this.context = context;
        if (this.predictor == null) {
            // Uses the application context, which can outlive the passed-in context.
            this.predictor = new SensorOrientationTracker(context.getApplicationContext());
        }
        instanceCount++;
    }

    public void destroy() {
        try {
            // Decrements enableCount only if this instance was tracking, which keeps the shared
            // counter in step with setEnabled.
            if (this.tracking) {
                this.tracking = false;
                enableCount--;
            }
            instanceCount--;

            // Both branches stop and drop the predictor; the else branch only adds an error log.
            if (instanceCount == 0) {
                if (this.predictor != null) {
                    this.predictor.stop();

                    this.predictor = null;
                }
            } else {
                Log.e("oldtrack", "destroy when sInstanceCounter not 0");

                if (this.predictor != null) {
                    this.predictor.stop();

                    this.predictor = null;
                }
            }
        } catch (Throwable th) {
            // Any failure while stopping is logged, and the buffers and listener are released
            // below either way.
            Log.e("HeadTrackerController", th.getMessage());
        }
        this.orientation = null;
        this.rotationMatrix = null;
        this.glMatrix = null;

        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        this.orientationListener = null;
    }
}
