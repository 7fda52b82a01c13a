/*
 * Immutable result of a network probe: a grade from RCRTCIWNetworkQualityLevel plus round-trip
 * time and loss rate, all fixed at construction. Its getter is getPacketLostRate, while the audio
 * and video stats use getPackageLostRate.
 */
package cn.rongcloud.rtc.wrapper.constants;

public class RCRTCIWNetworkProbeStats {

    private final RCRTCIWNetworkQualityLevel qualityLevel;
    private final int rtt;
    private final double packetLostRate;

    public RCRTCIWNetworkProbeStats(RCRTCIWNetworkQualityLevel qualityLevel, int rtt, double packetLostRate) {
        this.qualityLevel = qualityLevel;
        this.rtt = rtt;
        this.packetLostRate = packetLostRate;
    }

    public RCRTCIWNetworkQualityLevel getQualityLevel() {
        return qualityLevel;
    }

    public int getRtt() {
        return rtt;
    }

    public double getPacketLostRate() {
        return packetLostRate;
    }
}
