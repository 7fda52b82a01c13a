// Stand-in for the RTC SDK's RCRTCAudioMixingStateChangeListener (no registry serves the SDK).
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.api.RCRTCAudioMixer;

public interface RCRTCAudioMixingStateChangeListener {
    void onStateChanged(RCRTCAudioMixer.MixingState state, RCRTCAudioMixer.MixingStateReason reason);

    void onReportPlayingProgress(float progress);
}
