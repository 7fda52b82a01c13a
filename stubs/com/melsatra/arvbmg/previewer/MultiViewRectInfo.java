// Stand-in for the native BMG previewer's MultiViewRectInfo: the multi-view layout handed to the renderer (the start
// and end rect of the split, the view count, whether it is on and the transition speed). Plain data.
package com.melsatra.arvbmg.previewer;

public class MultiViewRectInfo {
    public Rect start;
    public Rect end;
    public int count;
    public boolean enabled;
    public float speed;

    public MultiViewRectInfo(Rect start, Rect end, int count, boolean enabled, float speed) {
        this(start, end, count, enabled);
        this.speed = speed;
    }

    public MultiViewRectInfo(Rect start, Rect end, int count, boolean enabled) {
        this.start = start;
        this.end = end;
        this.count = count;
        this.enabled = enabled;
    }

    public static class Rect {
        public float mX;
        public float mY;
        public float mWidth;
        public float mHeight;
        public int clipPartIndex;
    }
}
