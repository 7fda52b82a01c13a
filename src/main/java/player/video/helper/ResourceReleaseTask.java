package player.video.helper;

import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

public class ResourceReleaseTask implements Runnable {

    public final VideoPlayerView playerView;

    @Override
    public void run() {
        VideoPlayerView view = this.playerView;
        IBasePlayerViewListener listener = view.mPlayerViewListener;
        if (listener != null) {
            // Listeners are told of failure code -10001 before the resources are released.
            listener.onFail(-10001, view.getClass().getSimpleName(),
                    "terminated by work reference releasable");
        }

        ResourceReleaseTask task = this;
        // Destroying resources is posted to the view's thread, so it runs after this method
        // returns.
        this.playerView.post(() -> task.releaseOnMainThread());
    }

    public ResourceReleaseTask(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    private void releaseOnMainThread() {
        this.playerView.destroyResources(true);
    }
}
