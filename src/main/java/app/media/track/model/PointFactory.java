/*
 * Makes a keyframe at a given time placed at the track's x/y; implementers must be TrackHolder,
 * since the default casts this.
 */
package app.media.track.model;

import app.camera.path.spline.Keyframe;

public interface PointFactory {

    default Keyframe createPoint(double time) {
        TrackHolder trackHolder = (TrackHolder) this;
        Keyframe p = new Keyframe();
        p.time = time;

        SimpleTrack track = trackHolder.track;
        p.x = track.x;
        p.y = track.y;

        return p;
    }
}
