/*
 * Blends between only the first and last keyframes: pre-roll, fov and distance move linearly by a
 * cosine-eased fraction and orientation by quaternion slerp, while points between the ends are
 * ignored.
 */
package app.camera.path.spline;

import app.asset.AssetUtils;

import org.joml.Quaternionf;

public class SlerpPath extends PathBase {

    @Override
    public Keyframe sample(double time,
                                   double rollOffsetCorrection,
                                   double pitchOffsetCorrection,
                                   double yawOffsetCorrection) {
        Keyframe first = this.points.get(0);
        Keyframe last = this.points.get(this.points.size() - 1);
        double total = last.getTime() - first.getTime();
        // progress runs from 0 at the first point's time to 1 at the last; the ease keeps 0, 0.5
        // and 1 but flattens the ends, so 0.25 becomes about 0.146.
        float progress = (float)(time - first.getTime()) * 1F
                / (float)total;

        // cosine ease between the two end points
        double time_left = (float) (Math.cos((progress + 1F) * Math.PI) / 2.0) + 0.5F;

        // shift the first pre-roll by whole turns to lie within half a turn of the last one
        float spinOffset = first.getPreRoll();
        // Example: pre-rolls 0.1 and 6.5 differ by about 1.02 turns, which rounds to 1, so the
        // start becomes about 6.38 and the blend avoids a full extra spin.
        spinOffset = spinOffset + (int) Math
                .round((last.getPreRoll() - spinOffset) / (Math.PI * 2)) * 2
                * 3.1415927F;
        // This writes the shifted value into the stored first point, so later samples start from
        // it.
        first.setPreRoll(spinOffset);

        double targetPreRoll = first.getPreRoll()
                    + (last.getPreRoll()
                    - first.getPreRoll()) * time_left;
        double targetFov = first.getFov()
                    + (last.getFov()
                    - first.getFov()) * time_left;
        double targetDistance = first.getDistance()
                        + (last.getDistance()
                        - first.getDistance()) * time_left;
        Quaternionf currentQuaternion = AssetUtils.keyframeToQuaternion(first)
                .slerp(AssetUtils.keyframeToQuaternion(last), (float)time_left, new Quaternionf());

        Keyframe trackPoint = null;
        if (first.getRoll() == 0
                && last.getRoll() == 0) {
            trackPoint = AssetUtils.createPlanarKeyframe(currentQuaternion,
                    (float) targetPreRoll, (float) targetFov, (float) targetDistance, time, null);
        } else {
            trackPoint = AssetUtils.createKeyframe(currentQuaternion,
                    (float) targetPreRoll, (float) targetFov, (float) targetDistance, time, null);
        }

        return trackPoint;
    }
}
