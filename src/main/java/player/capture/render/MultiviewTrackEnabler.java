/*
 * Lets the multiview track feature turn on exactly when the player view has multiview applied, and
 * reads the view's setting on each query.
 */
package player.capture.render;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;
import com.melsatra.insta360.basemedia.ui.player.capture.CapturePlayerView;

public class MultiviewTrackEnabler implements BMGCameraPreviewerSessionRender.MultiviewTrackInfo.MultiviewTrackCallback {

    public final CapturePlayerView playerView;

    public MultiviewTrackEnabler(CapturePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onMultiviewTrackEnable() {
        return playerView.isApplyMultiView();
    }
}
