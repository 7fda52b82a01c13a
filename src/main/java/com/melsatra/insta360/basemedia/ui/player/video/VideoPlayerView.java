package com.melsatra.insta360.basemedia.ui.player.video;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The SDK's video player view; here only what the head tracker reads of it.
 */
public class VideoPlayerView extends FrameLayout {

    public VideoPlayerView(Context context) {
        super(context);
    }

    /** The screen's rotation in degrees (0, 90, 180, 270), which the head tracker turns its view by. */
    public int getHeadTrackerOrientation() {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
    }
}
