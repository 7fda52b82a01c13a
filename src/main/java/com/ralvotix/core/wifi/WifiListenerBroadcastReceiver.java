/*
 * Each broadcast compares the current SSID with the one saved at construction. pause and resume
 * only flip the flag, while stop also unregisters the receiver. On loss it clears LicenseCache's
 * initialized flag, which WeleControl.connectedScanner then reads as not connected.
 */
package com.ralvotix.core.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvotix.core.WeleCore;

import unnamed.LicenseCache;
import unnamed.WifiConnector;

/**
 * Watches the scanner's Wi-Fi after a connect: once the phone is no longer on that SSID, the
 * scanner counts as not connected and the callback hears onLostConnect, once.
 */
public class WifiListenerBroadcastReceiver extends BroadcastReceiver {
    private final String ssid;
    private final ConnectCallback callback;
    private volatile boolean listening = true;

    public WifiListenerBroadcastReceiver(String ssid, ConnectCallback callback) {
        this.ssid = ssid;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null current SSID also counts as lost, because equals(null) is false.
        if (!listening || ssid.equals(WifiConnector.getInstance().getCurrentSsid())) return;
        // Stopping first means a broadcast that arrives during the callback finds the flag off, so
        // the loss is reported only once.
        stopListening();
        LicenseCache.setInitialized(false);
        callback.onLostConnect();
    }

    /** While the app itself switches networks. */
    public void pauseListening() {
        listening = false;
    }

    public void resumeListening() {
        listening = true;
    }

    public void stopListening() {
        listening = false;
        unregister();
    }

    public void unregister() {
        // This removes the registration made on the application context; the caught exception
        // makes repeat calls harmless.
        try {
            WeleCore.getApplication().getApplicationContext().unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered (any more)
        }
    }
}
