/*
 * Pairs a segment index with a time in milliseconds; both start at -1, and each setter returns
 * this object so calls can chain.
 */
package com.melsatra.graphicpath.insmedia.common;

public class IdxTimed {

    private int mIndex = -1;
    private double mTimeMs = -1;

    public IdxTimed() {}
    public IdxTimed(int index, double timeMs) {
        mIndex = index;
        mTimeMs = timeMs;
    }

    public int index() {return mIndex;}
    public IdxTimed setIndex(int index) {
        mIndex = index;
        return this;
    }
    public double timeMs() {return mTimeMs;}
    public IdxTimed setTimeMs(double timeMs) {
        mTimeMs = timeMs;
        return this;
    }
    /**
     * Only the index is checked, so a valid object may still carry a time of -1.
     */
    public boolean valid() {return mIndex >= 0;}

    public String toString() {
        return String.format("%d_%.2f", mIndex, mTimeMs);
    }
}
