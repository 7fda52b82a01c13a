/*
 * Two callbacks for local device problems, one for audio and one for video, each given its own
 * error-type enum.
 */
package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioDeviceErrorType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoDeviceErrorType;

public interface IRCRTCIWLocalDeviceErrorListener {

    void onAudioDeviceError(RCRTCIWAudioDeviceErrorType type);

    void onVideoDeviceError(RCRTCIWVideoDeviceErrorType type);
}
