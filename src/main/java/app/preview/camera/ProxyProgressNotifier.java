/*
 * Passes proxy-file generation progress to each player view listener of the owning preview's view
 * controller, tagging every report with the current clip index and the clip count.
 */
package app.preview.camera;

import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.VideoClipViewController;

public class ProxyProgressNotifier implements ExportSession.ProgressListener {
    public final CameraPreview owner;

    public ProxyProgressNotifier(CameraPreview preview) {
        this.owner = preview;
    }

    public void notifyProgress(double progress) {
        CameraPreview.CameraViewController controller = this.owner.viewController;
        // Without a view controller there are no listeners, so the progress value is dropped.
        if (controller != null) {
            VideoClipViewController viewLevel = (VideoClipViewController) controller;
            for (IVideoPlayerViewListener listener : viewLevel.view.mVideoPlayerViewListeners) {
                // The double progress is narrowed to float for the listener callback.
                listener.onGenerateProxyFileProgress(viewLevel.clipIndex, viewLevel.clips.size(), (float) progress);
            }
        }
    }
}
