/*
 * Immutable I420 frame for the Unity host, set once in the constructor with no length checks. For
 * a 640 by 480 frame with tightly packed planes, y holds 307200 bytes and u and v 76800 each, a
 * quarter of the luma size; rotation is stored as given.
 */
package cn.rongcloud.rtc.wrapper.platform.unity;

/** One I420 frame copied out for the Unity host: tightly packed Y, U and V planes. */
public class RCRTCIWUnityFrame {

    private final int rotation;
    private final int width;
    private final int height;
    private final byte[] y;
    private final byte[] u;
    private final byte[] v;

    public RCRTCIWUnityFrame(int rotation, int width, int height, byte[] y, byte[] u, byte[] v) {
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.y = y;
        this.u = u;
        this.v = v;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getY() {
        return y;
    }

    public byte[] getU() {
        return u;
    }

    public byte[] getV() {
        return v;
    }
}
