/*
 * Immutable placement of one stream in a custom layout: the stream is picked by type, user id and
 * tag, and its rectangle by origin x, y and size width, height. All seven values are stored with
 * no checks, so a zero or negative size is kept as given; a box at 0, 0 with width 320 and height
 * 180 ends at 320, 180.
 */
package cn.rongcloud.rtc.wrapper.module;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;

public class RCRTCIWCustomLayout {

    private final RCRTCIWStreamType type;
    private final String userId;
    private final String tag;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public RCRTCIWCustomLayout(RCRTCIWStreamType type, String userId, String tag, int x, int y, int width, int height) {
        this.type = type;
        this.userId = userId;
        this.tag = tag;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public RCRTCIWStreamType getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getTag() {
        return tag;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
