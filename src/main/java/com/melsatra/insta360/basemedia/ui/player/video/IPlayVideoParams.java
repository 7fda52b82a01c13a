package com.melsatra.insta360.basemedia.ui.player.video;

/**
 * A video as a player view plays it.
 */
public interface IPlayVideoParams {
    /** The memory the play is expected to take, the weight of its memory permit. */
    long getPredictiveMemory();
}
