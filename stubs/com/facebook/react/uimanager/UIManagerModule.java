// Stand-in for React Native's UIManagerModule (react-android): the core module that holds the view
// managers, runs UI blocks on the main thread and dispatches view events.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final List<ViewManager> mViewManagers;
    private final NativeViewHierarchyManager mNativeViewHierarchyManager;
    private final EventDispatcher mEventDispatcher;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        mViewManagers = viewManagers;
        mNativeViewHierarchyManager = new NativeViewHierarchyManager(reactContext);
        mEventDispatcher = new EventDispatcher(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public ViewManager resolveViewManager(String className) {
        for (ViewManager viewManager : mViewManagers) {
            if (viewManager.getName().equals(className)) {
                return viewManager;
            }
        }
        return null;
    }

    public void addUIBlock(UIBlock block) {
        UiThreadUtil.runOnUiThread(() -> block.execute(mNativeViewHierarchyManager));
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }
}
