package com.melsatra.sdkmedia.player.image;

import android.content.Context;
import android.widget.FrameLayout;

import com.melsatra.insta360.basemedia.ui.player.image.ImagePlayerView;

/**
 * The SDK's public image player: it holds the media layer's ImagePlayerView, which plays the image.
 */
public class InstaImagePlayerView extends FrameLayout {

    public final ImagePlayerView 〇o0〇o0;

    public InstaImagePlayerView(Context context) {
        super(context);
        〇o0〇o0 = new ImagePlayerView(context);
        addView(〇o0〇o0);
    }
}
