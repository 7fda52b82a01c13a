/*
 * A React Native module that gives JavaScript device and app utilities: an Android version check,
 * focus handling for native views, checking for and launching other installed apps, and
 * crash-report logging. Each view method queues a UIBlock on UIManagerModule instead of touching
 * views at once, so the view IDs from JavaScript are resolved when the block runs with pending
 * view operations. openApp depends on canOpenApp, called with a null promise, to confirm
 * installation before it builds a launch intent. All methods share the context field, and getName
 * gives the name JavaScript uses to find the module.
 */
package com.dratavex.react.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.util.ExceptionWithNoStacktrace;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.gardevik.bim.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonUtilManager extends ReactContextBaseJavaModule {

    /**
     * Used for system services, the package manager, toasts, native module lookup and starting
     * activities.
     */
    private ReactApplicationContext context;

    public CommonUtilManager(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }


    /**
     * Invokes the callback exactly once with true when SDK_INT is Q (API 29) or higher; on API 28
     * it passes false.
     */
    @ReactMethod
    public void isAndroidQ(Callback callback) {
        boolean isQ;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                isQ = false;
                callback.invoke(isQ);
            } else {
                isQ = true;
                callback.invoke(isQ);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the queued block runs, the view becomes focusable in touch mode and its background
     * switches between selectColor while focused and color while unfocused.
     */
    @ReactMethod
    public void bindView(final int viewId, final Integer selectColor, final Integer color) {
        try {
            context.getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    final View view = nativeViewHierarchyManager.resolveView(viewId);
                    // This makes binding happen only once per view: a later call with other colors
                    // leaves the first listener and its colors in place.
                    if (view.getOnFocusChangeListener() != null) {
                        return;
                    }
                    view.setFocusableInTouchMode(true);
                    view.setOnFocusChangeListener(
                            new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    v.setBackgroundColor(hasFocus ? selectColor : color);
                                }
                            }
                    );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only IDs greater than zero are applied, so 0 leaves that direction's existing target
     * unchanged; for example (5, 0, 7, 0, 0) sets only view 5's right neighbour to 7.
     */
    @ReactMethod
    public void updateViewNextFocus(final int currentViewId,
                                    final int leftViewId,
                                    final int rightViewId,
                                    final int upViewId,
                                    final int downViewId) {
        try {
            context.getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    final View view = nativeViewHierarchyManager.resolveView(currentViewId);
                    if (leftViewId > 0) view.setNextFocusLeftId(leftViewId);
                    if (rightViewId > 0) view.setNextFocusRightId(rightViewId);
                    if (upViewId > 0) view.setNextFocusUpId(upViewId);
                    if (downViewId > 0) view.setNextFocusDownId(downViewId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focus is requested inside a UI block, so it runs after pending view operations; on a view
     * passed to bindView it also applies selectColor.
     */
    @ReactMethod
    public void focusView(final int id) {
        try {
            context.getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    nativeViewHierarchyManager.resolveView(id).requestFocus();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断当前应用是否处于栈顶
    @ReactMethod
    public boolean isAppRunning(String activityClassName, Promise promise) {
        // Only the single most recent task is fetched, and its top activity's full class name must
        // equal the argument exactly; an empty list resolves false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list.size() <= 0) {
            promise.resolve(false);
            return false;
        }
        String className = list.get(0).topActivity.getClassName();
        System.out.println("classname is = " + className);
        // The boolean return value is not delivered to JavaScript; the promise carries it.
        if (list.get(0).topActivity.getClassName().equals(activityClassName)) {
            promise.resolve(true);
            return true;
        } else {
            promise.resolve(false);
            return false;
        }
    }

    // 判断当前设备是否安装相应应用
    @ReactMethod
    public boolean canOpenApp(String pkg, Promise promise) {
        // Empty or null input shows a toast and rejects the promise rather than resolving false;
        // when openApp calls with a null promise, only the toast and the false return apply.
        if (TextUtils.isEmpty(pkg)) {
            Toast.makeText(context, "传入包名为空，请检查后重试", Toast.LENGTH_SHORT).show();
            if (promise != null) {
                promise.reject(new Exception("传入包名为空，请检查后重试"));
            }
            return false;
        }
        // Installed packages are scanned in order with an exact, case-sensitive name match, and
        // the first match resolves true.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals(pkg)) {
                    if (promise != null) {
                        promise.resolve(true);
                    }
                    return true;
                }
            }
        }
        // Reached when the package list is null or nothing matched.
        if (promise != null) {
            promise.resolve(false);
        }
        return false;
    }

    /**
     * Outcomes: not installed gives a toast and false; installed but without a launch intent gives
     * false with no toast; otherwise the activity is started and true is resolved.
     */
    @ReactMethod
    public void openApp(String packageName, String className, ReadableMap params, Promise promise) {
        if (canOpenApp(packageName, null)) {
            Intent intent = this.context.getApplicationContext()
                    .getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            if (intent == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }

            // Clears the intent's package field, while its component still names the activity to
            // start.
            intent.setPackage(null);

            // Replaces the default launch activity with the named class inside the same package.
            if (className != null) {
                intent.setClassName(packageName, className);
            }

            // Each extra's type comes from the simple class name of its hash-map value, compared
            // case-insensitively, and the value is read again with the matching ReadableMap
            // getter; values of other types, such as nested maps or arrays, are not copied.
            if (params != null) {
                Map<String, Object> objectMap = params.toHashMap();
                for (String key : objectMap.keySet()) {
                    System.out.println("key = " + key + ", value = " + objectMap.get(key));
                    String valueType = objectMap.get(key).getClass().getSimpleName();
                    if (String.class.getSimpleName().equalsIgnoreCase(valueType)) {
                        intent.putExtra(key, params.getString(key));
                    } else if (Boolean.class.getSimpleName().equalsIgnoreCase(valueType)) {
                        intent.putExtra(key, params.getBoolean(key));
                    } else if (Integer.class.getSimpleName().equalsIgnoreCase(valueType)) {
                        intent.putExtra(key, params.getInt(key));
                    } else if (Double.class.getSimpleName().equalsIgnoreCase(valueType)) {
                        intent.putExtra(key, params.getDouble(key));
                    }
                }
            }
            this.context.startActivity(intent);
            // Resolves true as soon as startActivity returns, not once the other app is shown.
            if (promise != null) {
                promise.resolve(true);
            }
        } else {
            // An app that is not installed still resolves false; this method never rejects.
            Toast.makeText(this.context, context.getResources().getString(R.string.您还没有安装该应用), Toast.LENGTH_SHORT).show();
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * 设置原生上报的UserId
     */
    @ReactMethod
    public void regUser(String userId, String macNo) {
        // The user data stored under "user" is userId and macNo joined with no separator, so "u1"
        // and "AB" give "u1AB".
        Bugly.setUserId(context, userId);
        Bugly.putUserData(context, "user", userId + macNo);
    }

    /**
     * Writes through the crash-reporting library's logger at error level; logInfo below does the
     * same at info level.
     */
    @ReactMethod
    public void logError(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }
    @ReactMethod
    public void logInfo(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }
    @ReactMethod
    public void report(String tag) {
        // The report has only the tag as its message and no stack trace.
        CrashReport.postCatchedException(new ExceptionWithNoStacktrace(tag));
    }

    /**
     * JavaScript reaches this module as NativeModules.CommonUtilManager.
     */
    @Override
    public String getName() {
        return "CommonUtilManager";
    }

}
