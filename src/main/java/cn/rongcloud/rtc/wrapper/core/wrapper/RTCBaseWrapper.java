/*
 * Keeps one shared wrapper engine for its subclasses and asks it for the SDK engine and the
 * listener on every call rather than caching them.
 */
package cn.rongcloud.rtc.wrapper.core.wrapper;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.wrapper.core.IRTCEngineForInternal;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWListener;

/** Base of the engine's helpers: reaches the SDK engine and the listener through the wrapper engine. */
public class RTCBaseWrapper {

    protected IRTCEngineForInternal rtcWrapper;

    public RTCBaseWrapper(IRTCEngineForInternal rtcWrapper) {
        this.rtcWrapper = rtcWrapper;
    }

    /** Null once the wrapper engine is destroyed. */
    protected RCRTCEngine getEngine() {
        // Also null when the helper was built with a null wrapper engine.
        return rtcWrapper == null ? null : rtcWrapper.getEngine();
    }

    protected IRCRTCIWListener getListener() {
        return rtcWrapper.getListener();
    }

    /**
     * Empty here, so calling it on a plain RTCBaseWrapper has no effect.
     */
    public void release() {
    }
}
