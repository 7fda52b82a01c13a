// Stand-in for the RTC SDK's StatusReport (no registry serves the SDK): one statistics report: the connection and its streams by id.
package cn.rongcloud.rtc.api.report;

import java.util.HashMap;
import java.util.Map;

public class StatusReport {
    public String networkType;
    public String ipAddress;
    public int bitRateSend;
    public int bitRateRcv;
    public int rtt;
    public Map<String, StatusBean> statusAudioSends = new HashMap<>();
    public Map<String, StatusBean> statusVideoSends = new HashMap<>();
    public Map<String, StatusBean> statusAudioRcvs = new HashMap<>();
    public Map<String, StatusBean> statusVideoRcvs = new HashMap<>();
}
