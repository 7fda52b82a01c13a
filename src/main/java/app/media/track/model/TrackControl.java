/*
 * Contract for something that can report readiness and apply itself.
 */
package app.media.track.model;

public interface TrackControl {

    void apply();

    boolean isReady();

}
