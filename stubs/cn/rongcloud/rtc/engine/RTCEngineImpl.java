// Stand-in for the RTC SDK's RTCEngineImpl (no registry serves the SDK): the engine's implementation class.
package cn.rongcloud.rtc.engine;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;

public class RTCEngineImpl extends RCRTCEngine {

    /** Connects ahead to the media server, which the in-memory service is once its url is set. */
    public void preconnectMediaServer(IRCRTCResultCallback callback) {
        if (callback != null) {
            boolean reached = hasServer();
            post(() -> {
                if (reached) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(NO_SERVER);
                }
            });
        }
    }
}
