/*
 * Holds the render model type a player view draws the image with, which can be read and replaced.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

/**
 * An image as a player view plays it: the render model it is drawn with (RenderModelType's numbers).
 */
public interface IPlayImageParams {
    int getRenderModelType();

    void setRenderModelType(int renderModelType);
}
