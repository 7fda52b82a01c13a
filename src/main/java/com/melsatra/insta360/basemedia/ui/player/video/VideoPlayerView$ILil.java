package com.melsatra.insta360.basemedia.ui.player.video;

import app.preview.camera.CameraPreview;

import java.util.List;

/**
 * The video player view's side of a clip's preview, under the name and with the fields the proxy-file progress
 * (ProxyProgressNotifier) reads: the view, the clip's index and the play's clips.
 */
public class VideoPlayerView$ILil implements CameraPreview.CameraViewController {
    public final VideoPlayerView this$0;
    public final int val$IL1Iii;
    public final List val$ILil;

    public VideoPlayerView$ILil(VideoPlayerView view, int clipIndex, List clips) {
        this.this$0 = view;
        this.val$IL1Iii = clipIndex;
        this.val$ILil = clips;
    }
}
