package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkProbeStats;

/**
 * Network probe results; onNetworkProbeFinished carries the final code and message, and the two
 * stats methods report uplink and downlink quality separately.
 */
public interface IRCRTCIWNetworkProbeListener {
    /**
     * 网络探测主动停止或结束，并通知探测结果
     *
     * @param code    结果码
     * @param message 结果信息
     */
    void onNetworkProbeFinished(int code, String message);

    /**
     * 上行链路探测质量统计数据
     *
     * @param stats 上行链路探测质量统计数据
     */
    void onNetworkProbeUpLinkStats(RCRTCIWNetworkProbeStats stats);

    /**
     * 下行链路探测质量统计数据
     *
     * @param stats 下行链路探测质量统计数据
     */
    void onNetworkProbeDownLinkStats(RCRTCIWNetworkProbeStats stats);
}
