// Stand-in for React Native's NativeViewHierarchyManager (react-android): finds a view by its React tag,
// which is the view's id, in the current activity's window.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

public class NativeViewHierarchyManager {
    private final ReactContext mReactContext;

    public NativeViewHierarchyManager(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public View resolveView(int tag) {
        Activity activity = mReactContext.getCurrentActivity();
        View view = activity == null ? null : activity.getWindow().getDecorView().findViewById(tag);
        if (view == null) {
            throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }
}
