// Stand-in for React Native's NativeModule (react-android).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();
}
