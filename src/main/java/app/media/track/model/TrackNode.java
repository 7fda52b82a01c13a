/*
 * Common read view of a timed track: start and end times, first and last keyframes, and its kind.
 */
package app.media.track.model;

import app.camera.path.spline.Keyframe;

public interface TrackNode {

    double getStartTime();

    Keyframe getLastPoint();

    Keyframe getFirstPoint();

    double getEndTime();


    TrackType getType();


    enum TrackType {
        PIVOTPOINT,
        SMARTTRACK,
        VIEWFINDER,
        EMPTY;
    }
}
