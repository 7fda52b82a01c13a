// Stand-in for the RTC SDK's RTCEngineImpl (no registry serves the SDK): the engine's implementation class.
package cn.rongcloud.rtc.engine;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;

public class RTCEngineImpl extends RCRTCEngine {

    /** No media server can be reached here: a callback hears the failure. */
    public void preconnectMediaServer(IRCRTCResultCallback callback) {
        if (callback != null) {
            callback.onFailed(NO_SERVER);
        }
    }
}
