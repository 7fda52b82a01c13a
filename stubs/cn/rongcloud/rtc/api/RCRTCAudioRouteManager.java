// Stand-in for the RTC SDK's RCRTCAudioRouteManager (no registry serves the SDK): audio routing; no audio devices here, so no route changes.
package cn.rongcloud.rtc.api;

import android.content.Context;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioRouteListener;

public class RCRTCAudioRouteManager {

    private static RCRTCAudioRouteManager instance;

    private Context context;
    private IRCRTCAudioRouteListener listener;

    public static synchronized RCRTCAudioRouteManager getInstance() {
        if (instance == null) {
            instance = new RCRTCAudioRouteManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setOnAudioRouteChangedListener(IRCRTCAudioRouteListener listener) {
        this.listener = listener;
    }

    public void resetAudioRouteState() {
    }

    public void unInit() {
        context = null;
        listener = null;
    }
}
