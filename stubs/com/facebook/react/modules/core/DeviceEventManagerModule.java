// Stand-in for React Native's DeviceEventManagerModule (react-android): its RCTDeviceEventEmitter, the
// JavaScript module that native code emits device events through (see ReactContext.getJSModule).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
