// Stand-in for the RTC SDK's RCRTCCDNInputStream (no registry serves the SDK): the live mix's CDN stream; the service takes its video settings and answers later.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCCDNInputStream extends RCRTCVideoInputStream {

    private RCRTCParamsType.RCRTCVideoResolution resolution;
    private RCRTCParamsType.RCRTCVideoFps fps;

    public RCRTCCDNInputStream(String userId, String tag) {
        super(userId, tag, RCRTCType.CDN);
    }

    public void setVideoConfig(RCRTCParamsType.RCRTCVideoResolution resolution, RCRTCParamsType.RCRTCVideoFps fps,
                               IRCRTCResultCallback callback) {
        this.resolution = resolution;
        this.fps = fps;
        cn.rongcloud.rtc.api.RCRTCEngine.post(callback::onSuccess);
    }
}
