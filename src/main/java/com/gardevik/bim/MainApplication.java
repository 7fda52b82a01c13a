/*
 * Application object that hosts React Native with a single package and stores itself in a static
 * field. It reads screen metrics and starts WorkManager explicitly. It starts the two third-party
 * SDKs at launch only when a saved preference allows it. onCreate must have run before anything
 * reads instance or the ScreenUtil values.
 */
package com.gardevik.bim;

import android.app.Application;
import android.content.Context;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.gardevik.bim.basic.utils.ScreenUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Null until onCreate assigns it.
     */
    public static MainApplication instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Only MainPackage is registered, so every native module and view manager reachable
            // from JavaScript comes from its two lists.
            return Collections.singletonList(new MainPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ScreenUtil.init(this);
        // WorkManager (licence sync): what the manifest's androidx.startup provider does, for hosts that start no providers
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
        // 用户已同意（登录成功）后才初始化第三方 SDK
        if (getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("umNeedInit", false)) {
            // getBoolean returns the false default when the key is absent, so a fresh install
            // starts neither SDK here until true has been stored under umNeedInit.
            initSdk();
        }
    }

    public ReactContext getCurrentReactContext() {
        return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Starts the push/share SDK and the crash report SDK.
     */
    public void initSdk() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        CrashReport.initCrashReport(getApplicationContext());
    }
}
