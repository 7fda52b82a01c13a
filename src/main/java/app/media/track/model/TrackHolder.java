package app.media.track.model;

import app.gesture.touch.ViewParams;

public class TrackHolder implements PointFactory {

    public final SimpleTrack track;

    /**
     * The view (fov, distance) that a bounded path over this track shows.
     */
    public final ViewParams viewState = new ViewParams();

    public TrackHolder(SimpleTrack track) {
        this.track = track;
    }

}
