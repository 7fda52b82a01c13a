// Stand-in for the RTC SDK's IRCRTCProbeTestListener (no registry serves the SDK): network probe results; every callback is optional.
package cn.rongcloud.rtc.api.probe;

import cn.rongcloud.rtc.base.RTCErrorCode;

import java.util.List;

public abstract class IRCRTCProbeTestListener {

    public void onRTCProbeStatus(List<RCRTCProbeStatusResult> results) {
    }

    public void onRTCProbeInterrupted(RTCErrorCode code) {
    }

    public void onRTCProbeCompete() {
    }
}
