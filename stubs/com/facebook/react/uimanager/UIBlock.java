// Stand-in for React Native's UIBlock (react-android): view work run on the UI thread.
package com.facebook.react.uimanager;

public interface UIBlock {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
