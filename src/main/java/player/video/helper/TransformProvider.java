/*
 * Supplies the camera view controller's current transform each time it is asked. The player view
 * passed to the constructor is not kept.
 */
package player.video.helper;

import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

import app.gesture.touch.ViewParams;
import app.preview.camera.CameraViewController;

public class TransformProvider implements ViewParams.TransformSupplier {
    public final CameraViewController source;

    public TransformProvider(VideoPlayerView view, CameraViewController videoPlayer) {
        this.source = videoPlayer;
    }

    @Override
    public Transform getTransform() {
        // The transform is read fresh on every call rather than cached.
        return source.currentTransform();
    }
};
