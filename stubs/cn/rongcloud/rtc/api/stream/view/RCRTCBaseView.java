// Stand-in for the RTC SDK's RCRTCBaseView (no registry serves the SDK).
package cn.rongcloud.rtc.api.stream.view;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.core.EglBase;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.VideoFrame;

public interface RCRTCBaseView {

    void init(EglBase.Context sharedContext, RCRTCVideoStream stream);

    void release();

    void setRendererEventsListener(RCRTCRendererEventsListener listener);

    void setMirror(boolean mirror);

    void setScalingType(RendererCommon.ScalingType scalingType);

    void onFrame(VideoFrame frame);
}
