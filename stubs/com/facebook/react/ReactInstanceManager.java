// Stand-in for React Native's ReactInstanceManager (react-android). There is no JavaScript engine here:
// it creates the ReactApplicationContext with the core UIManagerModule and the modules and view managers
// of the host's packages, and passes the activity's lifecycle on to them.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private volatile ReactApplicationContext mCurrentReactContext;

    public ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        mApplicationContext = applicationContext;
        mPackages = new ArrayList<>(packages);
    }

    /** Real React Native loads the bundle in the background; here the context is made at once. */
    public synchronized void createReactContextInBackground() {
        // A repeat call returns quietly here, whereas React Native's manager fails an assertion
        // and expects recreateReactContextInBackground instead.
        if (mCurrentReactContext != null) return;
        ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
        List<NativeModule> modules = new ArrayList<>();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        modules.add(0, new UIManagerModule(context, viewManagers));
        context.initializeWithInstance(modules);
        for (NativeModule module : modules) {
            module.initialize();
        }
        mCurrentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void onHostResume(Activity activity) {
        // A resume that comes before the context exists is dropped here, whereas React Native
        // remembers the activity and resumes the context once it is made.
        if (mCurrentReactContext != null) mCurrentReactContext.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        if (mCurrentReactContext != null) mCurrentReactContext.onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentReactContext != null) mCurrentReactContext.onHostDestroy(activity);
    }
}
