/*
 * Reports a termination failure to the player's listener, then posts the destruction of the
 * player's resources to the view's message queue.
 */
package player.video.helper;

import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

public class ResourceReleaseTask implements Runnable {

    public final VideoPlayerView playerView;

    @Override
    public void run() {
        IBasePlayerViewListener listener = this.playerView.mPlayerViewListener;
        if (listener != null) {
            // Sends failure code -10001 with the view's class name, and is skipped when no
            // listener is set.
            listener.onFail(-10001, this.playerView.getClass().getSimpleName(),
                    "terminated by work reference releasable");
        }

        // Posting puts the destroyResources call behind the current run instead of calling it
        // inline.
        this.playerView.post(() -> releaseOnMainThread());
    }

    public ResourceReleaseTask(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    private void releaseOnMainThread() {
        this.playerView.destroyResources(true);
    }
}
