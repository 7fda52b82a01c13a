package app.camera.path.spline;

import app.asset.AssetUtils;

public class KeyframePath extends PathBase {

    @Override
    public Keyframe sample(double time,
                                   double rollOffsetCorrection,
                                   double pitchOffsetCorrection,
                                   double yawOffsetCorrection) {
        // Interpolation and easing are handled by the keyframe helper; the angles are interpolated
        // one by one (slerp is SlerpPath's), whether or not the path loops.
        return AssetUtils.interpolateKeyframe(this.points, time, this.easing, false);
    }
}
