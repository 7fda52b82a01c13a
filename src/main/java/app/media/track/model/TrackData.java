package app.media.track.model;

import com.melsatra.graphicpath.render.engine.Transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder of a track's time range, state flags and keyframe times; fields are public and
 * unchecked.
 */
public class TrackData {

    /**
     * 素材时间
     */
    public double startTime;
    public double endTime;

    public boolean enabled = true;
    /**
     * 可见性
     */
    public boolean visible = true;
    /**
     * 锁定
     */
    public boolean locked = true;


    /**
     * 关键帧
     */
    public List<TimePoint> keyframes = new ArrayList<>();


    public static class TimePoint {
        public double time;
    }

    /**
     * A time range to blend over; either end may be unset (null).
     */
    public static class BlendRange {
        public Double start;
        public Double end;
    }

    public static class TrackSnapshot  {
        public int[] indices;
        public Transform transform;
    }
}
