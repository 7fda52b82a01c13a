/*
 * Ties one clip of a video play to its player view and acts as the camera preview's view
 * controller. All three fields are fixed at construction and public, so progress reporting reads
 * them directly.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import app.preview.camera.CameraPreview;

import java.util.List;

/**
 * The video player view's side of a clip's preview, with what the proxy-file progress (ProxyProgressNotifier)
 * reads: the view, the clip's index and the play's clips.
 */
public class VideoClipViewController implements CameraPreview.CameraViewController {
    public final VideoPlayerView view;
    public final int clipIndex;
    public final List clips;

    public VideoClipViewController(VideoPlayerView view, int clipIndex, List clips) {
        this.view = view;
        this.clipIndex = clipIndex;
        this.clips = clips;
    }
}
