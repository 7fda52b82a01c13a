// Stand-in for the RTC SDK's RCRTCRect (no registry serves the SDK): a watermark placement: x, y as fractions and the width.
package cn.rongcloud.rtc.base;

public class RCRTCRect {

    private final float x;
    private final float y;
    private final float width;

    public RCRTCRect(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }
}
