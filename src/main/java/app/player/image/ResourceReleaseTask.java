/*
 * Runnable that, when run, reports failure code -10001 to the view's listener if one is set, then
 * schedules the view's resource teardown.
 */
package app.player.image;

import com.melsatra.insta360.basemedia.ui.player.image.ImagePlayerView;
import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;

public class ResourceReleaseTask implements Runnable {
    public final ImagePlayerView view;

    public ResourceReleaseTask(ImagePlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        IBasePlayerViewListener listener = this.view.mPlayerViewListener;
        if (listener != null)
            listener.onFail(-10001, this.view.getClass().getSimpleName(), "terminated by work reference releasable");
        // Teardown is posted rather than run inline, so it happens on the view's UI thread after
        // the listener call.
        this.view.post(() -> releaseResources());
    }

    private void releaseResources() {
        this.view.destroyResources(true);
    }
}
