/*
 * Wraps a player view so it can be passed to the head tracker controller as a tracker host.
 */
package player.video.helper;

import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

import app.stabilizer.export.HeadTrackerController;

public class PlayerViewRef implements HeadTrackerController.TrackerHost {
    public final VideoPlayerView playerView;

    public PlayerViewRef(VideoPlayerView view) {
        this.playerView = view;
    }
};
