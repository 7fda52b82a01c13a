/*
 * Presents a time span of a point source as a path segment: first, last and every sample are fresh
 * points created by the source for the requested time. The segment keeps no keyframes, so its add
 * and remove calls change nothing.
 */
package app.camera.path.spline;

import app.media.track.model.TrackHolder;
import app.media.track.model.PointFactory;
import app.gesture.touch.ViewParams;

public class BoundedPath implements PathSegment {

    public transient double startTime;
    public transient double endTime;

    @Override
    public void addPoint(Keyframe point) {

    }

    public transient PointFactory source;

    public BoundedPath(PointFactory source,
                       double startTime, double endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Keyframe sample(double time,
                                   double rollOffsetCorrection,
                                   double pitchOffsetCorrection,
                                   double yawOffsetCorrection) {
        // The source must also be a TrackHolder, since its view state supplies fov and distance;
        // any other source fails this cast with a ClassCastException.
        TrackHolder holder = (TrackHolder) this.source;

        // The point comes from the source at the given time, with the view's fov and distance;
        // angles keep their defaults.
        Keyframe point = this.source.createPoint(time);
        ViewParams state = holder.viewState;
        point.fov = state.fov;
        point.distance = state.distance;

        return point;
    }

    @Override
    public Keyframe first() {
        return this.source.createPoint(this.startTime);
    }

    @Override
    public Keyframe last() {
        return this.source.createPoint(this.endTime);

    }

    @Override
    public void removeLast() {

    }
}
