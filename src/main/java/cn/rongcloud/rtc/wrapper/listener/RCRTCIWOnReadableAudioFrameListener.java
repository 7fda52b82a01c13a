/*
 * Observer that receives each audio frame and hands nothing back.
 */
package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.module.RCRTCIWAudioFrame;

public interface RCRTCIWOnReadableAudioFrameListener {

    void onAudioFrame(RCRTCIWAudioFrame frame);
}
