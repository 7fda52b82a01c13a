package app.camera.path.spline;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of path segments that is sampled by time.
 */
public class PointFactory {

    /**
     * Segments are expected in ascending start time; both searches stop at the first segment
     * starting after the time.
     */
    public List<PathSegment> segments = new ArrayList<>();

    /**
     * Gives -1 when no segment starts at or before the time, otherwise the time capped at that
     * segment's end.
     */
    public synchronized double clampTime(double time,
                                                boolean allowSlerp) {
        if (this.segments == null
                || this.segments.size() <= 0) {
            return -1;
        }
        int segment = this.findSegment(time, allowSlerp, true);
        if (segment < 0) {
            return -1;
        }
        // Example: segment ending at 5 and time 7 gives 5, so sampling past the end holds the last
        // point.
        return Math.min(time,
                this.segments.get(segment).last().getTime());
    }

    /**
     * Find the segment of the path this time is on, or -1 if there is none.
     * @param time the time to find a segment for
     * @param allowSlerp whether slerp segments may be matched; when false the
     *                   search stops at the first slerp segment
     * @param acceptOutOfRange when false, a time at or after the found
     *                         segment's end gives -1
     * @return the segment's index, or -1
     */
    public int findSegment(double time,
                                  boolean allowSlerp, boolean acceptOutOfRange) {
        synchronized (this) {
            if (this.segments == null
                    || this.segments.size() <= 0) {
                return -1;
            }
            int segment = -1;
            // take the last segment starting at or before 'time'
            int i = 0;
            // With allowSlerp false the loop also stops at a slerp segment, so later segments are
            // never reached.
            while (i < this.segments.size()
                    && time >= this.segments.get(i).first().getTime()
                    && (allowSlerp || !(this.segments.get(i) instanceof SlerpPath))) {
                segment = i;
                i++;
            }
            if (!acceptOutOfRange
                    && segment > -1) {
                // the time must also lie before the segment's end
                if (time >= this.segments.get(segment).last()
                        .getTime()) {
                    segment = -1;
                }
            }
            return segment;
        }
    }

    public synchronized Keyframe sample(double time,
                                                double rollOffsetCorrection,
                                                double pitchOffsetCorrection,
                                                double yawOffsetCorrection,
                                                boolean allowSlerp) {
        time = this.clampTime(time, allowSlerp);
        // no segment covers the time
        if (time < 0) {
            return null;
        }
        return this.pointAt(time, rollOffsetCorrection,
                pitchOffsetCorrection, yawOffsetCorrection, allowSlerp);
    }

    public synchronized void clear() {
        this.segments.clear();
    }

    /**
     * Replaces the segments in the receiver
     */
    public synchronized void setSegments(List<PathSegment> segments) {
        this.clear();
        this.segments.addAll(segments);
    }

    public synchronized Keyframe pointAt(double time,
                                                    double rollOffsetCorrection,
                                                    double pitchOffsetCorrection,
                                                    double yawOffsetCorrection,
                                                    boolean allowSlerp) {
        int segment = -1;
        // take the last segment whose range contains 'time'
        int i = 0;
        // When segments overlap, the latest one holding the time wins; a boundary time shared by
        // two goes to the later one.
        while (i < this.segments.size()
                && time >= this.segments.get(i).first().getTime()) {
            if ((time <= this.segments.get(i).last().getTime())
                    && (allowSlerp
                    || (!(this.segments.get(i) instanceof SlerpPath)))) {
                segment = i;
            }
            i++;
        }
        // could be asking for a time outside of a segment boundary
        if (segment < 0) {
            return null;
        }
        return this.segments.get(segment).sample(time,
                rollOffsetCorrection, pitchOffsetCorrection,
                yawOffsetCorrection);
    }

}
