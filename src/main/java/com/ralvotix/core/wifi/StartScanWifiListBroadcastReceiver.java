/*
 * One-shot receiver that answers a Wi-Fi scan request: it rereads WifiScanner's list rather than
 * using the intent, and serializes it the same way WeleControl.getWifiList does.
 */
package com.ralvotix.core.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ralvotix.core.scan.base.callback.GetCallback;

import unnamed.WifiScanner;

/**
 * Hands the list of a finished Wi-Fi scan (SCAN_RESULTS) to the callback, then unregisters itself.
 */
public class StartScanWifiListBroadcastReceiver extends BroadcastReceiver {
    private final GetCallback callback;

    public StartScanWifiListBroadcastReceiver(GetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering before the callback stops a later results broadcast from reporting a
        // second time, even when onSuccess throws.
        context.unregisterReceiver(this);
        callback.onSuccess(JSON.toJSONString(WifiScanner.scanWifiList(), SerializerFeature.IgnoreErrorGetter));
    }
}
