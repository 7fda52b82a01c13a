/*
 * Represents a stationary track, one x/y position held from startTime to endTime, always reported
 * as a VIEWFINDER track. Its first and last points come from a freshly built two-keyframe list.
 */
package app.media.track.model;

import app.camera.path.spline.Keyframe;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.ArrayList;
import java.util.List;

public class SimpleTrack implements TrackNode {

    static {
        MediaLogger.getLogger(SimpleTrack.class.getSimpleName());
    }

    public double startTime;
    public double endTime;

    public float x;
    public float y;

    /**
     * Both keyframes share the same position: start 1.0, end 4.0 and x 0.3 give keyframes (1.0,
     * 0.3) and (4.0, 0.3).
     */
    public final List<Keyframe> buildKeyframes() {
        List<Keyframe> nodes = new ArrayList<>();
        Keyframe startKeyframe = new Keyframe();
        startKeyframe.time = this.startTime;
        startKeyframe.x = this.x;
        startKeyframe.y = this.y;
        nodes.add(startKeyframe);
        Keyframe endKeyframe = new Keyframe();
        endKeyframe.time = this.endTime;
        endKeyframe.x = this.x;
        endKeyframe.y = this.y;
        nodes.add(endKeyframe);
        return nodes;
    }


    public double getStartTime() {
        return this.startTime;
    }

    /**
     * Each call rebuilds the list, so the keyframe returned is a new object, and editing it leaves
     * the track unchanged.
     */
    @Override
    public Keyframe getLastPoint() {

        List<Keyframe> keyframes = buildKeyframes();
        return keyframes.get(keyframes.size() - 1);

    }

    @Override
    public Keyframe getFirstPoint() {

        List<Keyframe> keyframes = buildKeyframes();
        return keyframes.get(0);

    }

    public double getEndTime() {
        return this.endTime;
    }

    public TrackType getType() {
        return TrackType.VIEWFINDER;
    }

}
