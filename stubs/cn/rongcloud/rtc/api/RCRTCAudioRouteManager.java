// Stand-in for the RTC SDK's RCRTCAudioRouteManager (no registry serves the SDK): audio routing read from the device's AudioManager: a reset reports the current route (Bluetooth, wired headset, speaker, else earpiece).
package cn.rongcloud.rtc.api;

import android.content.Context;
import android.media.AudioManager;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioRouteListener;
import cn.rongcloud.rtc.audioroute.RCAudioRouteType;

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
        if (context == null || listener == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        RCAudioRouteType route = audio.isBluetoothScoOn() ? RCAudioRouteType.HEADSET_BLUETOOTH
                : audio.isWiredHeadsetOn() ? RCAudioRouteType.HEADSET
                : audio.isSpeakerphoneOn() ? RCAudioRouteType.SPEAKER_PHONE : RCAudioRouteType.EARPIECE;
        IRCRTCAudioRouteListener routeListener = listener;
        RCRTCEngine.post(() -> routeListener.onRouteChanged(route));
    }

    public void unInit() {
        context = null;
        listener = null;
    }
}
