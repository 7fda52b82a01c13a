// Stand-in for React Native's UIManagerModule (react-android): the core module that holds the view
// managers, runs UI blocks on the main thread and dispatches view events.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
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
        // Returns null here; React Native throws IllegalViewOperationException for an unknown
        // name.
        return null;
    }

    /** JavaScript's createView: the view manager's view, with the tag as its id and the props set, shown in the current activity. */
    @ReactMethod
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        UiThreadUtil.runOnUiThread(() -> {
            ViewManager viewManager = resolveViewManager(className);
            Activity activity = getCurrentActivity();
            View view = viewManager.createView(new ThemedReactContext(getReactApplicationContext(), activity));
            view.setId(tag);
            try {
                if (props != null) viewManager.updateProperties(view, props);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The view goes straight into the activity with wrap-content size, and rootViewTag is
            // ignored; React Native instead attaches it to its root view through later
            // manageChildren or setChildren calls.
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        });
    }

    public void addUIBlock(UIBlock block) {
        UiThreadUtil.runOnUiThread(() -> block.execute(mNativeViewHierarchyManager));
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }
}
