/*
 * A plain holder of one flag, the selfie setting of a played video, which stays false until set.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

/**
 * The params of one video played: whether it is played as a selfie (the lens facing the user first).
 */
public class SimpleVideoParams {
    private boolean selfie;

    public boolean isSelfie() {
        return selfie;
    }

    public void setSelfie(boolean selfie) {
        this.selfie = selfie;
    }
}
