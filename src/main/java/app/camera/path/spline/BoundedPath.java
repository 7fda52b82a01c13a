package app.camera.path.spline;

import app.media.track.model.TrackHolder;
import app.media.studio.editor.camera.track.path.TrackSource;
import app.media.studio.editor.camera.track.path.ViewState;

/**
 * A segment whose points come from a track source between two times; it stores no points of its
 * own.
 */
public class BoundedPath implements PathSegment {

    public transient double startTime;
    public transient double endTime;

    /**
     * Adding points does nothing, since points come from the source.
     */
    @Override
    public void addPoint(TrackNode point) {

    }

    public transient TrackSource source;

    public BoundedPath(TrackSource source,
                       double startTime, double endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public TrackNode sample(double time,
                                   double rollOffsetCorrection,
                                   double pitchOffsetCorrection,
                                   double yawOffsetCorrection) {
        // The source must be a TrackHolder, or the cast throws.
        TrackHolder holder = (TrackHolder) this.source;

        // Only time, fov and distance are filled in; angles keep their defaults.
        TrackNode point = new TrackNode();
        point.time = time;
        ViewState state = holder.viewState;
        point.fov = state.fov;
        point.distance = state.distance;

        return point;
    }

    @Override
    public TrackNode first() {
        return this.source.getPoint(this.startTime);
    }

    @Override
    public TrackNode last() {
        return this.source.getPoint(this.endTime);

    }

    @Override
    public void removeLast() {

    }
}
