/*
 * Samples a time-sorted set of keyframes through a smoothing curve. addPoint keeps the list
 * ordered by time and drops the cached curve. sample builds the curve from the points' fov,
 * distance, time, angles and pre-roll on first use, then maps the requested time through the
 * optional easing to a lookup time on that curve.
 */
package app.camera.path.spline;

import com.melsatra.algorithm.SmoothPoints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmoothPath extends PathBase {

    @Override
    public void addPoint(Keyframe point) {
        this.points.add(point);
        // Collections.sort is stable, so points with equal times keep their insertion order.
        Collections.sort(this.points, new TimeComparator());
        this.smoothCurve = null;
    }

    @Override
    public Keyframe sample(double time,
                                   double rollOffsetCorrection,
                                   double pitchOffsetCorrection,
                                   double yawOffsetCorrection) {
        int pointCount = this.points.size();
        // A single point can't form a curve, so it is returned itself only for an exact time match
        // and otherwise null.
        if (pointCount == 1) {
            if (this.points.get(0).getTime() == time) {
                return this.points.get(0);
            }
            return null;
        }

        // build the smoothing curve on first use
        if (this.smoothCurve == null) {
            List<SmoothPoints.Point> points = new ArrayList<>();
            for (int i = 0; i < this.points.size(); i++) {
                SmoothPoints.Point smoothPoint = new SmoothPoints.Point();
                smoothPoint.setFov(this.points.get(i).getFov());
                smoothPoint.setDistance(this.points.get(i).getDistance());
                smoothPoint.setTime(this.points.get(i).getTime());
                smoothPoint.setRoll(this.points.get(i).getRoll());
                smoothPoint.setPitch(this.points.get(i).getPitch());
                smoothPoint.setYaw(this.points.get(i).getYaw());
                smoothPoint.setPreRoll(this.points.get(i).getPreRoll());
                points.add(smoothPoint);
            }

            this.smoothCurve = new SmoothPoints(null, points);
            this.smoothCurve.prepare();
        }

        Keyframe point = null;
        double startTime = this.points.get(0).getTime();
        double endTime = this.points.get(this.points.size() - 1).getTime();
        // Times before the first or after the last keyframe give null rather than an extrapolated
        // point.
        if (this.points.size() <= 1
                || time < startTime
                || time > endTime) {
            return point;
        }

        // map the time through the easing onto the curve's time range
        double totalTime = endTime - startTime;
        float linearPercent = (float) (((time - startTime) * 1.0)
                / (totalTime));
        if (this.easing != null) {
            linearPercent = this.easing.getInterpolation(linearPercent);
        }

        // Example: points at 2 and 6 with time 3 give a fraction of 0.25, and with no easing the
        // lookup time is 2 + 0.25 × 4 = 3. The clamps keep an easing that overshoots 0 or 1 inside
        // the curve's range.
        double lookupTimeT = startTime + (linearPercent * totalTime);
        lookupTimeT = Math.max(startTime, lookupTimeT);
        lookupTimeT = Math.min(endTime, lookupTimeT);
        SmoothPoints.Point smoothPointT = this.smoothCurve.getPoint(lookupTimeT);

        // The built point carries the requested time, not the eased lookup time, and its roll is
        // zero; its quaternion is not set here.
        point = new Keyframe();
        point.distance = smoothPointT.getDistance();
        point.time = time;
        point.fov = smoothPointT.getFov();
        point.yaw = smoothPointT.getYaw();
        point.pitch = smoothPointT.getPitch();
        point.roll = 0.0F;
        point.preRoll = smoothPointT.getPreRoll();

        return point;
    }

    public class TimeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            Keyframe left = (Keyframe)lhs;
            Keyframe right = (Keyframe)rhs;

            // Times are compared exactly, so even close times are ordered correctly.
            return Double.compare(left.getTime(), right.getTime());
        }
    }
}
