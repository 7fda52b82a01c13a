/*
 * Supplies React Native's native-module and view-manager lists. Nine modules are built on each
 * call, eight of them new objects made from the given context. The one text input manager field is
 * returned in both lists, so module calls and view rendering reach the same object.
 */
package com.gardevik.bim;

import com.dratavex.react.component.textInput.GLDTextInputManager;
import com.dratavex.react.module.AppBadgeManager;
import com.dratavex.react.module.CommonUtilManager;
import com.dratavex.react.third.thumbnail.RNThumbnailModule;
import com.dratavex.react.module.PushNotificationModule;
import com.dratavex.react.module.ShareModule;
import com.dratavex.react.wifi.WifiRobot.RNWifiRobotModule;
import com.dratavex.react.third.oss.RNOssModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.gardevik.bim.business.offline.sdcard.SpaceModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native modules and view managers, one line each.
 */
public class MainPackage implements ReactPackage {
    // a view manager whose @ReactMethods JavaScript calls is also a native module: one instance for both
    private final GLDTextInputManager textInputManager = new GLDTextInputManager();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new list; apart from textInputManager, every module is a new instance
        // tied to the reactContext passed in.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new SpaceModule(reactContext));
        modules.add(new PushNotificationModule(reactContext));
        modules.add(new ShareModule(reactContext));
        modules.add(new CommonUtilManager(reactContext));
        modules.add(new AppBadgeManager(reactContext));
        modules.add(new RNThumbnailModule(reactContext));
        // Added from the field rather than created here, so repeated calls on this package return
        // the same object that createViewManagers returns.
        modules.add(textInputManager);
        modules.add(new RNWifiRobotModule(reactContext));
        modules.add(new RNOssModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        // The only view manager this package exposes; a native view not listed here is not
        // available to JavaScript through it.
        viewManagers.add(textInputManager);
        return viewManagers;
    }
}
