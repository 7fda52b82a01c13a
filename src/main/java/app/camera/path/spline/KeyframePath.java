package app.camera.path.spline;

import app.asset.AssetUtils;

public class KeyframePath extends PathBase {

    @Override
    public TrackNode sample(double time,
                                   double rollOffsetCorrection,
                                   double pitchOffsetCorrection,
                                   double yawOffsetCorrection) {
        // Interpolation, easing and looping are all handled by the keyframe helper.
        return AssetUtils.interpolateKeyframe(this.points, time, this.easing, this.looping);
    }
}
