// Stand-in for the RTC SDK's RCRTCMicOutputStream (no registry serves the SDK): the local microphone stream; a captured frame passes the record listener (which may rewrite it), then the mixed listener, and goes out.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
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

    /** The device side: the microphone records a frame; answers the bytes sent (nothing while disabled). */
    public byte[] capture(RCRTCAudioFrame frame) {
        if (microphoneDisabled) {
            return null;
        }
        RCRTCAudioFrame sent = recordListener == null ? frame : frame.withBytes(recordListener.onAudioFrame(frame));
        return mixedListener == null ? sent.getBytes() : mixedListener.onAudioFrame(sent);
    }
}
