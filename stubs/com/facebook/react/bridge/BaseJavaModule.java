// Stand-in for React Native's BaseJavaModule (react-android): a native module whose @ReactMethod methods JavaScript calls.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {

    public Map<String, Object> getConstants() {
        return null;
    }

    @Override
    public void initialize() {
    }
}
