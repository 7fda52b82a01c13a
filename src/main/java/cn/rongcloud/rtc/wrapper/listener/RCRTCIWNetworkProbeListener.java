/*
 * Gives empty uplink and downlink stats callbacks but leaves onNetworkProbeFinished abstract, so
 * every subclass must implement it.
 */
package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkProbeStats;

public abstract class RCRTCIWNetworkProbeListener implements IRCRTCIWNetworkProbeListener {
    @Override
    public void onNetworkProbeDownLinkStats(RCRTCIWNetworkProbeStats stats) {

    }

    @Override
    public void onNetworkProbeUpLinkStats(RCRTCIWNetworkProbeStats stats) {

    }
}
