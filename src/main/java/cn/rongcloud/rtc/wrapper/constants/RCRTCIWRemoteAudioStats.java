/*
 * Immutable snapshot of one remote audio measurement with the same five values, in the same
 * constructor order, as RCRTCIWLocalAudioStats: codec, bitrate, audio level, loss rate and
 * round-trip time. Values are stored as given; the two classes share no supertype, so code
 * handling both must treat them separately.
 */
package cn.rongcloud.rtc.wrapper.constants;

public class RCRTCIWRemoteAudioStats {

    private final String codec;
    private final int bitrate;
    private final int audioLevel;
    private final double packageLostRate;
    private final int rtt;

    public RCRTCIWRemoteAudioStats(String codec, int bitrate, int audioLevel, double packageLostRate, int rtt) {
        this.codec = codec;
        this.bitrate = bitrate;
        this.audioLevel = audioLevel;
        this.packageLostRate = packageLostRate;
        this.rtt = rtt;
    }

    public String getCodec() {
        return codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getAudioLevel() {
        return audioLevel;
    }

    public double getPackageLostRate() {
        return packageLostRate;
    }

    public int getRtt() {
        return rtt;
    }
}
