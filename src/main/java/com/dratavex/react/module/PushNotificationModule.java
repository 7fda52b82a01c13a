/*
 * Bridges a native broadcast to React Native JavaScript: native code stores the message in the
 * static extra map, then sends the broadcast, and the receiver turns that map into an event. The
 * receiver is registered only when the bridge calls initialize, so broadcasts sent before then
 * never reach it.
 */
package com.dratavex.react.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

/**
 * Hands the push message ({@link #extra}) to JavaScript as the "UIOnPushMessageNotification" event
 * whenever the app broadcasts com.gardevik.bim.UIOnPushMessageNotification.
 */
public class PushNotificationModule extends ReactContextBaseJavaModule {
    public static final String ACTION = "com.gardevik.bim.UIOnPushMessageNotification";
    /**
     * Shared by every instance and thread; it must be filled before the broadcast goes out, since
     * onReceive reads it only at that moment.
     */
    public static Map<String, String> extra;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast arriving while extra is still null emits nothing, and since extra is
            // never cleared, the same map is sent again on every later broadcast until replaced.
            if (extra == null) return;
            WritableMap params = Arguments.createMap();
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                params.putString(entry.getKey(), entry.getValue());
            }
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("UIOnPushMessageNotification", params);
        }
    };

    public PushNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name in NativeModules.
        return "PushNotification";
    }

    @Override
    public void initialize() {
        // Registered as not exported, so only broadcasts from inside the app reach the receiver,
        // and onReceive then runs on the main thread.
        ContextCompat.registerReceiver(getReactApplicationContext(), receiver, new IntentFilter(ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
