/*
 * Callbacks for track playback; unless overridden, every progress report is forwarded to
 * onTrackEnd.
 */
package app.media.track.listener;

public interface TrackListener {

    void onTrackStart(String name, boolean isLoop);

    default void onTrackProgress(long progress) {
        onTrackEnd();
    }

    default void onTrackEnd() {

    }

    default void onTrackReset() {

    }

}
