/*
 * Immutable snapshot of the connection: its RCRTCIWNetworkType, the IP address string, separate
 * send and receive bitrates, and round-trip time, all fixed at construction.
 * RCRTCIWNetworkType.toNetworkType turns a reported name into that type, with null or empty giving
 * UNKNOWN.
 */
package cn.rongcloud.rtc.wrapper.constants;

public class RCRTCIWNetworkStats {

    private final RCRTCIWNetworkType type;
    private final String ip;
    private final int sendBitrate;
    private final int receiveBitrate;
    private final int rtt;

    public RCRTCIWNetworkStats(RCRTCIWNetworkType type, String ip, int sendBitrate, int receiveBitrate, int rtt) {
        this.type = type;
        this.ip = ip;
        this.sendBitrate = sendBitrate;
        this.receiveBitrate = receiveBitrate;
        this.rtt = rtt;
    }

    public RCRTCIWNetworkType getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public int getSendBitrate() {
        return sendBitrate;
    }

    public int getReceiveBitrate() {
        return receiveBitrate;
    }

    public int getRtt() {
        return rtt;
    }
}
