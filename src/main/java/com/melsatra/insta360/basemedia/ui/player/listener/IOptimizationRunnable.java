package com.melsatra.insta360.basemedia.ui.player.listener;

/**
 * One post-processing step of a photo (template blend, stitch, HDR, PureShot), run on the caller's
 * thread.
 */
public interface IOptimizationRunnable {

    /** 0, or the step's negative error code. */
    int run();

    /** Whether the step's result is already cached. */
    boolean hasCache();
}
