// Stand-in for the RTC SDK's RCRTCMicOutputStream (no registry serves the SDK): the local microphone stream.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCMicOutputStream extends RCRTCOutputStream {

    private int recordingVolume = 100;
    private RCRTCParamsType.AudioQuality quality;
    private RCRTCParamsType.AudioScenario scenario;
    private boolean microphoneDisabled;
    private IRCRTCAudioDataListener recordListener;
    private IRCRTCAudioDataListener mixedListener;

    public RCRTCMicOutputStream(String userId, String tag) {
        super(userId, tag, RCRTCMediaType.AUDIO, RCRTCType.DEFAULT);
    }

    public void adjustRecordingVolume(int volume) {
        this.recordingVolume = volume;
    }

    public void setAudioQuality(RCRTCParamsType.AudioQuality quality, RCRTCParamsType.AudioScenario scenario) {
        this.quality = quality;
        this.scenario = scenario;
    }

    public void setMicrophoneDisable(boolean disable) {
        this.microphoneDisabled = disable;
    }

    public int getRecordingVolume() {
        return recordingVolume;
    }

    public boolean isMicrophoneDisabled() {
        return microphoneDisabled;
    }

    public void setRecordAudioDataListener(IRCRTCAudioDataListener listener) {
        this.recordListener = listener;
    }

    public void setMixedAudioDataListener(IRCRTCAudioDataListener listener) {
        this.mixedListener = listener;
    }
}
