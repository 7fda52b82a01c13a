/*
 * A frame layout that only holds an image player's state: the host's listener plus the image and
 * play params, which helpers read through public fields or the getters.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import android.content.Context;
import android.widget.FrameLayout;

import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;

/**
 * The SDK's image player view; here only what its helpers (app/player/image, ImagePlayConfigurer) read of it:
 * its listener and the image it plays. No renderer draws here.
 */
public class ImagePlayerView extends FrameLayout {

    public IBasePlayerViewListener mPlayerViewListener;
    public IImageParams mImageParams;
    public IPlayImageParams mPlayImageParams;

    public ImagePlayerView(Context context) {
        super(context);
    }

    public IImageParams getImageParams() {
        return mImageParams;
    }

    public IPlayImageParams getPlayImageParams() {
        return mPlayImageParams;
    }

    /** Stops the play: the image played is let go. */
    public void destroyResources(boolean releasePermit) {
        // Only the play params are cleared, so getPlayImageParams returns null afterwards; the
        // image params and the listener are kept.
        mPlayImageParams = null;
    }
}
