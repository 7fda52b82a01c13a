/*
 * Immutable snapshot of one remote video measurement, matching RCRTCIWLocalVideoStats except that
 * it has no tiny flag, so its constructor takes seven values starting with the codec. Codec,
 * bitrate, frame rate, width, height, loss rate and round-trip time are stored unchecked and only
 * read afterwards.
 */
package cn.rongcloud.rtc.wrapper.constants;

public class RCRTCIWRemoteVideoStats {

    private final String codec;
    private final int bitrate;
    private final int fps;
    private final int width;
    private final int height;
    private final double packageLostRate;
    private final int rtt;

    public RCRTCIWRemoteVideoStats(String codec, int bitrate, int fps, int width, int height, double packageLostRate, int rtt) {
        this.codec = codec;
        this.bitrate = bitrate;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.packageLostRate = packageLostRate;
        this.rtt = rtt;
    }

    public String getCodec() {
        return codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getPackageLostRate() {
        return packageLostRate;
    }

    public int getRtt() {
        return rtt;
    }
}
