/*
 * Receives per-clip progress of proxy-file generation (clip index out of count) and of anti-shake
 * data calculation (by group and item).
 */
package com.melsatra.insta360.basemedia.ui.player.listener;

/**
 * What a video player view tells each of its listeners about the work it does for a clip, progress from 0 to 1.
 */
public interface IVideoPlayerViewListener {
    void onGenerateProxyFileProgress(int clipIndex, int clipCount, float progress);

    void onCalculateAntiShakeDataProgress(int groupId, int itemIndex, float progress);
}
