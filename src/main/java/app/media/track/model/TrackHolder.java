package app.media.track.model;

public class TrackHolder implements PointFactory {

    public final SimpleTrack track;

    public TrackHolder(SimpleTrack track) {
        this.track = track;
    }

}
