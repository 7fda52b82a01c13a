/*
 * Describes a time range played at a changed speed, with enabled, active, motion blur and export
 * timescale settings. The mode decides whether speed or duration is the input, and updateSpeed
 * derives the other from the span's length. Segments sort by start time.
 */
package app.media.track.model;

public class SpeedSegment implements Comparable, Cloneable {

    public int mode;

    public double startTime;
    public double endTime;

    public double duration;
    public double speed;
    public boolean enabled = true;
    public boolean active = true;
    public Integer tag = null;
    /**
     * Export blurs motion over this segment; exportTimescale, when set, is the time scale the
     * exporter writes for it.
     */
    public boolean motionBlur;
    public Integer exportTimescale = null;

    /**
     * Mode 0 derives duration from speed: span 2 to 6 at speed 2 gives duration 2. Mode 1 derives
     * speed from duration: the same span over 8 gives 0.5. The absolute difference lets reversed
     * ends work; other modes change nothing.
     */
    public final void updateSpeed() {
        switch (mode) {
            case 0:

                // A zero speed keeps the old duration instead of producing infinity; the duration
                // check below works the same way.
                if (speed != 0) {
                    duration = Math.abs(startTime - endTime) / speed;
                }
                break;
            case 1:

                if (duration != 0) {
                    speed = Math.abs(startTime - endTime) / duration;
                }
                break;
        }
    }

    public boolean isAccelerating() {
        return mode == 1;
    }

    @Override
    public int compareTo(Object o) {
        SpeedSegment speedSegment = (SpeedSegment) o;
        // Orders by start time, e.g. 3.2 sorts before 3.9.
        return Double.compare(startTime, speedSegment.startTime);
    }

    /**
     * Copies field by field into a new instance and never throws; tag and exportTimescale refer to
     * the same Integer objects as the original.
     */
    @Override
    public SpeedSegment clone() throws CloneNotSupportedException {
        SpeedSegment speedSegment = new SpeedSegment();
        speedSegment.mode = mode;
        speedSegment.startTime = startTime;
        speedSegment.endTime = endTime;
        speedSegment.speed = speed;
        speedSegment.duration = duration;
        speedSegment.enabled = enabled;
        speedSegment.active = active;
        speedSegment.tag = tag;
        speedSegment.motionBlur = motionBlur;
        speedSegment.exportTimescale = exportTimescale;
        return speedSegment;
    }

    public String describe() {
        return "{" + "mStartTime: " + startTime + ", mEndTime: " + endTime + ", mSpeed: " + speed + '}';
    }

    @Override
    public String toString() {
        return describe();
    }


    /**
     * Matches on start, end, speed and active only, so segments that differ in mode, duration,
     * enabled or tag still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof SpeedSegment)) {
            return false;
        }

        SpeedSegment tvcInterval = (SpeedSegment) obj;

        return startTime == tvcInterval.startTime &&
                endTime == tvcInterval.endTime &&
                speed == tvcInterval.speed &&
                active == tvcInterval.active;
    }
}
