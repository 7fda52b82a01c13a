/*
 * Observer for video frames; returns nothing, so it only reads them.
 */
package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.module.RCRTCIWVideoFrame;

public interface RCRTCIWOnReadableVideoFrameListener {

    void onVideoFrame(RCRTCIWVideoFrame frame);
}
