// Stand-in for React Native's ReactContext (react-android): the context modules share. It holds the native
// modules, the current activity and the lifecycle listeners. getJSModule gives a proxy whose calls go to
// the JavaScript side's listeners (there is no JavaScript engine here: the host registers a listener).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    /** The JavaScript side: receives each call made on a JavaScriptModule. */
    public interface JSModuleCallListener {
        void onCall(Class<? extends JavaScriptModule> module, String method, Object[] args);
    }

    private final CopyOnWriteArrayList<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<JSModuleCallListener> mJSModuleCallListeners = new CopyOnWriteArrayList<>();
    private List<NativeModule> mNativeModules;
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(List<NativeModule> nativeModules) {
        mNativeModules = new ArrayList<>(nativeModules);
    }

    public boolean hasActiveCatalystInstance() {
        return mNativeModules != null;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        if (mNativeModules == null) {
            throw new IllegalStateException("Trying to call native module before the context is initialized");
        }
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    /**
     * Unlike the class overload, this one has no initialization check, so before
     * initializeWithInstance it throws NullPointerException, where React Native raises
     * IllegalStateException.
     */
    public NativeModule getNativeModule(String moduleName) {
        for (NativeModule module : mNativeModules) {
            if (module.getName().equals(moduleName)) {
                return module;
            }
        }
        return null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    for (JSModuleCallListener listener : mJSModuleCallListeners) {
                        listener.onCall(jsInterface, method.getName(), args == null ? new Object[0] : args);
                    }
                    return null;
                }));
    }

    public void addJSModuleCallListener(JSModuleCallListener listener) {
        mJSModuleCallListeners.add(listener);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        // A listener added after the host resumed is not told so here; React Native's ReactContext
        // calls its onHostResume at once when the context is already resumed.
        mLifecycleEventListeners.add(listener);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (getCurrentActivity() != activity) return;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }
}
