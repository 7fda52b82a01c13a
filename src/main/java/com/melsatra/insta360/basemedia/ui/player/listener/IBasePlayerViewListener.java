/*
 * The callback interface player views use to report a failure, with its code and view name, or the
 * first rendered frame.
 */
package com.melsatra.insta360.basemedia.ui.player.listener;

/**
 * What every player view tells its host: a failure (code, the view's name, a message) and the first frame drawn.
 */
public interface IBasePlayerViewListener {
    void onFail(int errorCode, String viewName, String errorMessage);

    void onFirstFrameRender();
}
