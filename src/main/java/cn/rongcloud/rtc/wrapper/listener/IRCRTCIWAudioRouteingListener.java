package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioDeviceType;

/**
 * Reports the outcome of an audio route change, either the device now in use or the current and
 * requested devices when the switch fails.
 */
public interface IRCRTCIWAudioRouteingListener {
    /**
     * 音频设备路由成功
     *
     * @param device 当前设备类型
     */
    void onAudioDeviceRouted(RCRTCIWAudioDeviceType device);

    /**
     * 音频设备路由失败
     *
     * @param current 当前设备类型
     * @param target  目标设备类型
     */
    void onAudioDeviceRouteFailed(RCRTCIWAudioDeviceType current, RCRTCIWAudioDeviceType target);
}
