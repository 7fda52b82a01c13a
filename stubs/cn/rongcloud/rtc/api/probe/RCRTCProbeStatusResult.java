// Stand-in for the RTC SDK's RCRTCProbeStatusResult (no registry serves the SDK): one probe result of a direction.
package cn.rongcloud.rtc.api.probe;

public class RCRTCProbeStatusResult {

    public enum QualityLevel {
        EXCELLENT, GOOD, POOR, BAD, VERY_BAD, DOWN
    }

    public static class Status {
        public long packetLostRate;
        public int rtt;
    }

    public RCRTCStreamDirection direction;
    public QualityLevel qualityLevel;
    public Status status = new Status();
}
