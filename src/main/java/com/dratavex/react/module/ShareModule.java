/*
 * Registers with React Native as ShareModule but exposes no methods to JavaScript; native code
 * calls the static initSocialSDK directly. The result of UMShareAPI.get is discarded, so only the
 * work that call does counts.
 */
package com.dratavex.react.module;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.umeng.socialize.UMShareAPI;

/**
 * Share module of the push/share SDK: initSocialSDK starts the share API with the activity that shares.
 */
public class ShareModule extends ReactContextBaseJavaModule {
    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static void initSocialSDK(Activity activity) {
        UMShareAPI.get(activity);
    }

    @Override
    public String getName() {
        return "ShareModule";
    }
}
