/*
 * Animates a camera transform from a start value to an end value over a fixed one-second span
 * measured by the wall clock. Calling start records the time and both endpoints. On each frame,
 * getProgress turns elapsed time into a fraction, and interpolate turns that fraction into a
 * blended Transform. When the fraction reaches 1, interpolate returns the end values and clears
 * the shared state.
 */
package app.preview.camera;

import android.view.animation.Interpolator;

import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;

public class TransformAnimator {

    static {
        MediaLogger.getLogger(TransformAnimator.class);
    }

    public Transform endTransform;
    public Transform startTransform;
    public Interpolator interpolator;

    /**
     * -1 marks the idle state, with no animation running.
     */
    public long startTime = -1;

    public float getProgress() {
        if (startTime == -1) {
            return -1;
        }
        // The duration is fixed at 1000 ms. For example, 250 ms after start the progress is 0.25.
        float progress = (float) (System.currentTimeMillis() - startTime) * 1.0f / (1.0f * 1000);
        // This resets to idle but still returns the value of 1 or more, so the caller's next
        // interpolate call takes the final branch.
        if (progress >= 1.0f) {
            startTime = -1;
        }
        return progress;
    }

    public Transform interpolate(float progress) {
        Transform currentTransform;
        if (progress < 1.0f) {
            // Easing is applied to the fraction first, and then each component is blended
            // linearly.
            progress = interpolator.getInterpolation(progress);

            // For example, a start yaw of 10, an end yaw of 30 and an eased fraction of 0.5 give a
            // yaw of 20.
            float currentYaw = startTransform.getYaw() + (endTransform.getYaw() - startTransform.getYaw()) * progress;
            float currentPitch = startTransform.getPitch() + (endTransform.getPitch() - startTransform.getPitch()) * progress;
            float currentRoll = startTransform.getRoll() + (endTransform.getRoll() - startTransform.getRoll()) * progress;
            float currentZoom = startTransform.getDistance() + (endTransform.getDistance() - startTransform.getDistance()) * progress;
            float currentFov = startTransform.getFov() + (endTransform.getFov() - startTransform.getFov()) * progress;

            currentTransform = new Transform(currentYaw, currentPitch, currentRoll, currentZoom, currentFov);
        } else {
            // This snaps exactly to the end values, so any overshoot in the fraction is ignored.
            float currentYaw = endTransform.getYaw();
            float currentPitch = endTransform.getPitch();
            float currentRoll = endTransform.getRoll();
            float currentZoom = endTransform.getDistance();
            float currentFov = endTransform.getFov();
            currentTransform = new Transform(currentYaw, currentPitch, currentRoll, currentZoom, currentFov);
            startTime = -1;
            // The endpoints and the interpolator are released here, so start must be called again
            // before any further blending.
            startTransform = null;
            endTransform = null;
            interpolator = null;
        }
        return currentTransform;
    }

    public void start(Transform startTransform, Transform endTransform, Interpolator interpolator) {
        // Calling start during an animation restarts the timing from now with the new endpoints.
        startTime = System.currentTimeMillis();
        this.startTransform = startTransform;
        this.endTransform = endTransform;
        this.interpolator = interpolator;
    }
}
