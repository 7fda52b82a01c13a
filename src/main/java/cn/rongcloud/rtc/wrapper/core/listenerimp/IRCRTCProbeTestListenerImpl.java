/*
 * Adapts the SDK's network probe callbacks to the wrapper's probe listener. Each status result
 * becomes a stats object that goes to the up-link or down-link callback according to its
 * direction. Both an interruption and a normal completion end in onNetworkProbeFinished. Every
 * forward is skipped when the listener is null.
 */
package cn.rongcloud.rtc.wrapper.core.listenerimp;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.probe.IRCRTCProbeTestListener;
import cn.rongcloud.rtc.api.probe.RCRTCProbeStatusResult;
import cn.rongcloud.rtc.api.probe.RCRTCStreamDirection;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWErrorCode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkProbeStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkQualityLevel;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWNetworkProbeListener;

import java.util.List;

/** 网络探测监听 */
public class IRCRTCProbeTestListenerImpl extends IRCRTCProbeTestListener {

    private final RCRTCEngine engine;
    private final IRCRTCIWNetworkProbeListener listener;

    public IRCRTCProbeTestListenerImpl(
            RCRTCEngine engine, IRCRTCIWNetworkProbeListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void onRTCProbeStatus(List<RCRTCProbeStatusResult> results) {
        for (RCRTCProbeStatusResult result : results) {
            // Maps the SDK quality level by ordinal position, so the wrapper enum must list its
            // levels in the same order; for example, an SDK level at ordinal 2 becomes the
            // wrapper's third constant.
            RCRTCIWNetworkQualityLevel level =
                    RCRTCIWNetworkQualityLevel.values()[result.qualityLevel.ordinal()];
            long packetLostRate = result.status.packetLostRate;
            int rtt = result.status.rtt;
            RCRTCIWNetworkProbeStats stats =
                    new RCRTCIWNetworkProbeStats(level, rtt, packetLostRate);
            // A result with neither direction still builds stats but reaches no callback.
            if (result.direction == RCRTCStreamDirection.UP_LINK) {
                if (listener != null) {
                    listener.onNetworkProbeUpLinkStats(stats);
                }
            }
            if (result.direction == RCRTCStreamDirection.DOWN_LINK) {
                if (listener != null) {
                    listener.onNetworkProbeDownLinkStats(stats);
                }
            }
        }
    }

    @Override
    public void onRTCProbeInterrupted(RTCErrorCode code) {
        if (listener != null) {
            // An interruption ends the probe through the same finish callback as completion,
            // carrying the SDK error's value and reason.
            listener.onNetworkProbeFinished(code.getValue(), code.getReason());
        }
    }

    @Override
    public void onRTCProbeCompete() {
        if (listener != null) {
            // Normal completion reports the wrapper's SUCCESS code with the fixed text "success".
            listener.onNetworkProbeFinished(
                    RCRTCIWErrorCode.SUCCESS.getCode(), "success");
        }
    }
}
