/*
 * Wraps a single ImagePlayerView built from the same context and added as this FrameLayout's only
 * child, so it fills the frame; callers reach playback through the public final field rather than
 * through methods here.
 */
package com.melsatra.sdkmedia.player.image;

import android.content.Context;
import android.widget.FrameLayout;

import com.melsatra.insta360.basemedia.ui.player.image.ImagePlayerView;

/**
 * The SDK's public image player: it holds the media layer's ImagePlayerView, which plays the image.
 */
public class InstaImagePlayerView extends FrameLayout {

    public final ImagePlayerView imagePlayerView;

    public InstaImagePlayerView(Context context) {
        super(context);
        imagePlayerView = new ImagePlayerView(context);
        addView(imagePlayerView);
    }
}
