/*
 * Answers questions about a Work by handing each one to the wrapped work: its file lists, where
 * the files live, and whether the shot is plain. Every method calls the final field directly, so a
 * null work makes each of them throw.
 */
package com.melsatra.sdkmedia.work;

import com.melsatra.insta360.basemedia.model.work.Work;

/**
 * The SDK's handle of a work, as its users see it.
 */
public class WorkWrapper {

    /** The wrapped work. */
    public final Work work;

    public WorkWrapper(Work work) {
        this.work = work;
    }

    /** The work's files, or with raw its raw (DNG) files. */
    public String[] getUrls(boolean raw) {
        return raw ? work.getRawUrls() : work.getUrls();
    }

    /** Whether the files are served by the camera rather than stored on the phone. */
    public boolean isCameraFile() {
        return !work.isLocal();
    }

    /** A plain photo, not one that a capture mode (HDR, night, burst, interval, star lapse) merges. */
    public boolean supportPureShot() {
        // Every capture-mode check is called with argument 0; a non-photo, or any single check
        // returning true, makes the result false.
        return work.isPhoto() && !work.isHDRPhoto(0) && !work.isSuperNight(0) && !work.isBurst(0)
                && !work.isIntervalShooting(0) && !work.isStarLapse(0);
    }
}
