// Stand-in for the RTC SDK's StatusBean (no registry serves the SDK): the statistics of one stream.
package cn.rongcloud.rtc.api.report;

import cn.rongcloud.rtc.base.RCRTCStream;

public class StatusBean {
    public String id;
    public String uid;
    public String codecName;
    public RCRTCStream.RCRTCType streamType;
    public int bitRate;
    public int audioLevel;
    public int frameRate;
    public int frameWidth;
    public int frameHeight;
    public long packetLostRate;
    public int rtt;
}
