package app.preview.camera;

import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView$ILil;

/**
 * Forwards export progress to every player-view listener through the controller, as proxy
 * generation progress.
 */
public class ProxyProgressNotifier implements ExportSession.ProgressListener {
    public final CameraPreview owner;

    public ProxyProgressNotifier(CameraPreview preview) {
        this.owner = preview;
    }

    public void notifyProgress(double progress) {
        CameraPreview.CameraViewController controller = this.owner.viewController;
        // No controller means progress is dropped silently.
        if (controller != null) {
            // Assumes the controller is always this player-view callback type; another type would
            // throw.
            VideoPlayerView$ILil viewLevel = (VideoPlayerView$ILil) controller;
            for (IVideoPlayerViewListener listener : viewLevel.this$0.LIIl丨丨L) {
                listener.onGenerateProxyFileProgress(viewLevel.val$IL1Iii, viewLevel.val$ILil.size(), (float) progress);
            }
        }
    }
}
