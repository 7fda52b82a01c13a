/*
 * Hosts the React Native screen and manages everything around it: a splash overlay, deep-link
 * routing, a gated SDK start and a runtime-permission flow. Launch intents, new intents and
 * several broadcasts all go through handleIntent. handleIntent sends a
 * PushNotificationModule.ACTION broadcast and passes its payload through the static
 * PushNotificationModule.extra. The splash is removed by remove(), which reads beginTime and
 * isViewDidLoad; both are set in showSplash and updated by the "viewDidLoad" broadcast. The
 * "umNeedInit" flag in the "userInfo" preferences decides whether initSdk registers the permission
 * receiver, so permission requests only start after that flag has been set once.
 */
package com.gardevik.bim;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.dratavex.react.module.PushNotificationModule;
import com.dratavex.react.module.ShareModule;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardevik.bim.qywx.QyWxParam;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends ReactActivity {
    /**
     * Set when the splash is added; remove() measures elapsed milliseconds from here against the
     * min and max splash durations.
     */
    private Date beginTime;
    /**
     * Set to false in showSplash and to true by the "viewDidLoad" or "loginSuccess" broadcasts;
     * before showSplash runs it is null.
     */
    private Boolean isViewDidLoad;
    private BroadcastReceiver receiver;
    private BroadcastReceiver outerOpenReceiver;
    private BroadcastReceiver permissionReceiver;
    /**
     * Built on the first denial and then reused, so repeated denials show the same dialog instead
     * of stacking new ones.
     */
    private AlertDialog mPermissionDialog;
    public static final String PERMISSION_ACTION = "com.gardevik.bim.PERMISSION_ACTION";
    /**
     * Tags the permission request so onRequestPermissionsResult handles only its own results.
     */
    private final int REQUEST_CODE_PERMISSION = 1000;

    /**
     * Order matters: orientation is fixed before super.onCreate, and the task-root check comes
     * before any receiver is registered.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // The brand match ignores case, so "arglass" or "ARGLASS" also get landscape.
        if ("ARGlass".equalsIgnoreCase(Build.BRAND)) {//适配ARGlassApp横屏问题
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        // 调试JS
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Debug switch read from the default shared preferences; it is false when the key was
        // never written, so WebView debugging stays off by default.
        boolean webViewDebugSwitch = sharedPreferences.getBoolean("webview_debug_switch", false);
        if (webViewDebugSwitch) {
            runOnUiThread(() -> {
                try {
                    WebView.setWebContentsDebuggingEnabled(true);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            });
        }
        // When this activity is not the root of its task, it closes at once. handleIntent, initSdk
        // and showSplash then never run, which is why onDestroy null-checks the receivers.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // The launch intent is handled here, and again once JS sends "viewDidLoad", so links that
        // arrive before the JS side is ready are delivered a second time.
        handleIntent(getIntent());
        initSdk();
        showSplash();
    }

    /**
     * Runs only when "umNeedInit" is already true. On a first install it does nothing until a
     * "loginSuccess" broadcast sets the flag and calls it again.
     */
    private void initSdk() {
        if (getUmInit()) {
            PushAgent.getInstance(this).onAppStart();
            ShareModule.initSocialSDK(this);
            initBroadcastReceiver();
        }
    }

    /**
     * Covers the React view with a full-screen splash and registers the receivers that later
     * remove it and route links.
     */
    private void showSplash() {
        // 动态添加 splash gif
        LayoutInflater inflater = LayoutInflater.from(this);
        View splashView = inflater.inflate(R.layout.activity_splash, null);
        ImageView ivGif = splashView.findViewById(R.id.ivGif);
        // Glide plays the splash drawable (a gif, per the comment above) inside the ImageView.
        Glide.with(this).load(R.drawable.icon_splash).into(ivGif);
        addContentView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 注册 broadcast
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // One receiver handles three actions. "viewDidLoad" tries to remove the splash and replays
        // the launch intent, "loginSuccess" enables the SDKs once, and VIEW routes a link.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("viewDidLoad")) {
                    isViewDidLoad = true;
                    remove(splashView);
                    // getIntent() returns the intent this activity was started with, or the one
                    // last set for it, so the launch link is processed again now that JS is
                    // listening.
                    handleIntent(getIntent());
                } else if (action.equals("loginSuccess")) {
                    // Login also marks the view as loaded, so a later remove() call can take the
                    // splash down without waiting for the 10 s maximum.
                    isViewDidLoad = true;
                    SharedPreferences sharedPreferences =
                            MainActivity.this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The check-then-set ensures initSdk and MainApplication.instance.initSdk run
                    // once per install; later logins find true and skip.
                    Boolean init = sharedPreferences.getBoolean("umNeedInit", false);
                    if (!init) {
                        editor.putBoolean("umNeedInit", true);
                        editor.commit();
                        initSdk();
                        MainApplication.instance.initSdk();
                    }
                } else if (action.equals("android.intent.action.VIEW")) {
                    handleIntent(intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("viewDidLoad");
        filter.addAction("loginSuccess");
        filter.addAction("android.intent.action.VIEW");
        broadcastManager.registerReceiver(receiver, filter);
        // The same receiver is registered both locally and with the context, so it gets these
        // actions from either path; onDestroy unregisters both.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The clock starts only after the splash is attached, so the 1600 ms minimum counts from
        // when it becomes visible.
        beginTime = new Date();
        isViewDidLoad = false;
        // Schedules the first removal attempt at ANIMATION_DURATION_MIN.
        autoRemoveDelay(splashView);

        // Separate receiver for ACTION_VIEW broadcasts whose data uses the "estategt" scheme; it
        // passes them straight to handleIntent.
        outerOpenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleIntent(intent);
            }
        };
        IntentFilter outerOpenFilter = new IntentFilter(Intent.ACTION_VIEW);
        outerOpenFilter.addCategory(Intent.CATEGORY_DEFAULT);
        outerOpenFilter.addCategory(Intent.CATEGORY_BROWSABLE);
        outerOpenFilter.addDataScheme("estategt");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, outerOpenReceiver, outerOpenFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    //onNewIntent在app启动后走
    @Override
    public void onNewIntent(Intent intent) {
        // Links that arrive while the activity already exists come here instead of onCreate.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    //移除启动动画
    private synchronized void remove(View view) {
        // Removes the splash only after the minimum time once JS has loaded, or after the maximum
        // time in any case. Example: "viewDidLoad" at 800 ms removes nothing (800 < 1600), and the
        // 1600 ms timer then removes it. With no load signal, the 1600 ms attempt reschedules, and
        // the call at about 11600 ms exceeds 10000 and removes it.
        long time = new Date().getTime() - beginTime.getTime();
        // The parent null check makes repeated calls harmless after the view is already detached.
        if ((isViewDidLoad && time >= ANIMATION_DURATION_MIN) || time > ANIMATION_DURATION_MAX) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Retries only while JS has not loaded and the maximum has not passed. Once isViewDidLoad
        // is true, nothing more is scheduled by this call.
        if (!isViewDidLoad && time < ANIMATION_DURATION_MAX) {
            // try removing splash again 10 sec later
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remove(view);
                        }
                    });
                }
            }, 10000);
        }
    }


    /**
     * Upper bound in ms; after this the splash is removed even without a load signal.
     */
    private final long ANIMATION_DURATION_MAX = 10000;
    private final long ANIMATION_DURATION_MIN = 1600;
    /**
     * Posts to a Handler created on the calling thread, then switches to the UI thread, because
     * remove() changes the view tree.
     */
    private void autoRemoveDelay(View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        remove(view);
                    }
                });
            }
        }, ANIMATION_DURATION_MIN);
    }
    /**
     * Registered from initSdk, so PERMISSION_ACTION is only handled after the "umNeedInit" flag is
     * set.
     */
    private void initBroadcastReceiver(){
        // 向动态权限发起请求
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("onReceive requestPermission"+Build.VERSION.SDK_INT);
                String action = intent.getAction();
                // Android 6.0 以后动态申请权限
                if (action.equals(PERMISSION_ACTION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 检查权限
                    checkPermission();
                }
            }
        };
        // Like the other receivers, it accepts only broadcasts from inside this app.
        ContextCompat.registerReceiver(this, permissionReceiver, new IntentFilter(PERMISSION_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // One try block covers every unregister call, so a failure on the first one skips the
        // rest; the exception is only printed.
        super.onDestroy();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
                // outerOpenReceiver is unregistered under the receiver check because showSplash
                // always creates both together.
                unregisterReceiver(outerOpenReceiver);
            }
            if (permissionReceiver != null) {
                unregisterReceiver(permissionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //处理由外部第三方应用，跳转到本应用处理不是直接应用安装好时使用
    private void handleIntent(Intent intent) {
        // Both paths below build the same payload shape: a QyWxParam turned into JSON under
        // "mobileData", with "tenantId" set to "-2", stored in the static
        // PushNotificationModule.extra before an ACTION broadcast with no extras. Each call
        // overwrites that static map.
        if (intent == null) return;
        // A "launchParam" extra takes priority over any data URI on the same intent.
        String launchParam = intent.getStringExtra("launchParam");
        //激活页面是处理 其他页面通过监听处理
        if(launchParam!=null){
            Log.e("launcParam",launchParam);
            Intent iPushIntent = new Intent(PushNotificationModule.ACTION);
            Map<String,String> extra = new HashMap<String,String>();
            QyWxParam qyWxParam = new QyWxParam();
            qyWxParam.messageType = "openUrl";
            qyWxParam.openUrl = "estateyh://openUrl?" + launchParam;
            extra.put("mobileData", new Gson().toJson(qyWxParam));extra.put("tenantId","-2");
            PushNotificationModule.extra = extra;
            this.sendBroadcast(iPushIntent);

        }else{
            Log.e("launcParam2","over");
            Uri data = intent.getData();
            if(data!=null&&data.getHost().equalsIgnoreCase("openUrl")){
                Intent iPushIntent = new Intent(PushNotificationModule.ACTION);
                Map<String,String> extra = new HashMap<String,String>();
                QyWxParam qyWxParam = new QyWxParam();
                qyWxParam.messageType = "openUrl";
                qyWxParam.openUrl = data.getQuery();
                extra.put("mobileData", new Gson().toJson(qyWxParam));extra.put("tenantId","-2");
                PushNotificationModule.extra = extra;
                this.sendBroadcast(iPushIntent);
            }
            // A separate if, not else-if; the host is compared ignoring case, so each URI matches
            // at most one of the two branches.
            if(data!=null&&data.getHost().equalsIgnoreCase("wakeApp")){
                Intent iPushIntent = new Intent(PushNotificationModule.ACTION);
                Map<String,String> extra = new HashMap<String,String>();
                QyWxParam qyWxParam = new QyWxParam();
                qyWxParam.messageType = "wakeApp";
                qyWxParam.openUrl = data.getQuery();
                extra.put("mobileData", new Gson().toJson(qyWxParam));extra.put("tenantId","-2");
                PushNotificationModule.extra = extra;
                this.sendBroadcast(iPushIntent);
            }

        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through this. It applies a defaulted Configuration to the
        // shared Resources, so values such as font scale go back to defaults on each call.
        Resources res = super.getResources();
        android.content.res.Configuration configuration = new android.content.res.Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration,res.getDisplayMetrics());
        return res;
    }

    /**
     * Android 6.0 动态权限检测
     */
    private void checkPermission() {
        // The list is limited to what the comments name: storage, camera, microphone, location,
        // phone state and network state.
        String[] permissionArray = {
                //手机存储读写权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                //相机权限
                Manifest.permission.CAMERA,
                //麦克权限
                Manifest.permission.RECORD_AUDIO,
                //定位权限
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                //运营商信息
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        // Collects every permission not yet granted; an empty list means nothing is requested.
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissionArray.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissionArray[i]);
            }
        }
        // 获取没有权限 申请
        if (permissionList.size() > 0) {
            // When at least one permission is missing, the request is sent with permissionArray,
            // not permissionList; results come back to onRequestPermissionsResult with code 1000.
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 友盟社会化组件（如QQ、新浪微博，微信分享等）
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share API so share and login callbacks finish after the
        // third-party screen returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 动态权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any single denial in grantResults sets the flag; an empty grantResults array leads to
        // the else branch.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            boolean permissionToastFlag = false;
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionToastFlag = true;
                }
            }
            if (permissionToastFlag) {
                // The dialog is created lazily and its button only cancels it, so the same
                // instance can be shown again.
                if (mPermissionDialog == null) {
                    mPermissionDialog = new AlertDialog.Builder(this)
                            .setMessage("部分未授权,可能导致部分功能无法使用，请手动授予")
                            .setPositiveButton(getResources().getString(R.string.确定), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelPermissionDialog();
                                }
                            })
                            .create();
                }
                mPermissionDialog.show();
            } else {//检测麦克风 有没有被占用
                // When everything was granted but the microphone test fails, the user is sent to
                // this app's settings screen.
                if(!isAudioUse())intentSetting(this);
            }
        }
    }

    /**
     * Same once-only guard as the "loginSuccess" branch: it starts both SDKs when the flag is
     * false, then always writes true synchronously with commit().
     */
    private void saveUserInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Boolean init = sharedPreferences.getBoolean("umNeedInit",false);
        if(!init){
            MainApplication.instance.initSdk();
            initSdk();
        }

        editor.putBoolean("umNeedInit",true);
        editor.commit();
    }
    /**
     * Returns false until "umNeedInit" has been written, which keeps initSdk disabled on a fresh
     * install.
     */
    private Boolean getUmInit(){
        SharedPreferences  sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("umNeedInit",false);
    }

    //关闭权限弹窗
    private void cancelPermissionDialog() {
        // Null check allows a call before the dialog has been built.
        if (mPermissionDialog != null) {
            mPermissionDialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕配置变化时 把新的配置广播出去
        Intent intent=new Intent("onConfigurationChanged");
        // The new Configuration is sent as a Parcelable extra on a context-wide broadcast, not
        // through LocalBroadcastManager.
        intent.putExtra("newConfig", newConfig);
        sendBroadcast(intent);
    }
    //支持硬件按键面板处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //上报 keyCode keyDown/keyUp
        try{
            // Sends the event only when a React context with an active instance exists; earlier
            // key presses are just logged.
            ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                WritableMap params = Arguments.createMap();
                params.putInt("keyCode", keyCode);
                params.putInt("actionCode", event.getAction());
                // JS receives "onHWKeyDown" with the key code and the event action, so key-down
                // and key-up can be told apart.
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onHWKeyDown", params);
            }
        }catch (Exception e){
            Log.i("onKeyDown", e.getMessage());
        }
        Log.i("onKeyDown", String.format("keyCode:(%d, %d), keyCode:%d", keyCode, event.getKeyCode(), event.getAction()));
        // The result always comes from the superclass, so reporting to JS never consumes the key.
        return super.onKeyDown(keyCode, event);
    }
    protected void hideBottomUIMenu() {
        // API 12–18 hides views through the decor view. From API 19 the flags go into the window's
        // layout params, and sticky immersive mode keeps navigation hidden after swipes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.setAttributes(params);
        }
    }
    @Override
    protected String getMainComponentName() {
        // The name of the JS component React Native mounts in this activity.
        return "estate";
    }

    /**
     * 检测麦克风权限
     * @return 应用是否获取到权限
     */
    public boolean isAudioUse() {
        AudioRecord audioRecord = null;
        try {
            // Opens a 44100 Hz mono recorder with a 44100-byte buffer. It can only report true if
            // the recorder is stopped before the start and recording right after it.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT,
                    44100);
            //录音前应处于停止状态
            boolean result = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED;
            //开始录制音频
            audioRecord.startRecording();
            //根据开始录音判断是否有录音权限
            if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
                audioRecord.stop();
                result = false;
            }
            audioRecord.stop();
            // Any exception while opening or starting the recorder falls through to return false.
            return result;
        } catch (Exception e) {
            Log.e(getResources().getString(R.string.麦克风权限检测异常),e.toString());
        } finally {
            // The recorder is released on every path, including the early return and the exception
            // path.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return false;
    }
    /**
     * 跳到权限设置界面
     */
    public void intentSetting(Activity ctx) {
        try{
            // NEW_TASK is added even though an Activity context is passed.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 9 the standard app-details screen for this package is opened; at API 8 and
            // below the legacy settings activity is targeted instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", ctx.getPackageName());
            }
            ctx.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
            // If the settings screen cannot be started, it falls back to a brand-specific
            // permission screen.
            openAppInfo(ctx);
        }
    }

    public void openAppInfo(Activity ctx) {
        String brand = Build.BRAND;
        // Build.BRAND is lowercased before each comparison, so matching ignores case; unknown
        // brands go to the general settings screen.
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            xiaoMi(ctx);//小米
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            meiZu(ctx);//魅族
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            huaWei(ctx);//华为
        } else if (TextUtils.equals(brand.toLowerCase(), "oppo")) {
            oppo(ctx);//OPPO
        } else if (TextUtils.equals(brand.toLowerCase(), "360")) {
            qiHoo360(ctx);//360
        } else if (TextUtils.equals(brand.toLowerCase(), "sony")) {
            sony(ctx);//索尼
        } else if (TextUtils.equals(brand.toLowerCase(), "lg")) {
            lg(ctx);//lg
        } else {
            systemSetting(ctx);
        }
    }

    /**
     * 小米
     */
    public void xiaoMi(Activity ctx) {
        try {
            // Each brand method below targets a fixed package, activity or action and falls back
            // to systemSetting when startActivity throws.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
            intent.putExtra("extra_pkgname", "com.gardevik.dhjt");
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            systemSetting(ctx);
        }
    }

    /**
     * 魅族
     */
    public void meiZu(Activity ctx) {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.gardevik.dhjt");
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            systemSetting(ctx);
        }
    }

    /**
     * 华为
     */
    public void huaWei(Activity ctx) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            systemSetting(ctx);
        }
    }

    /**
     * OPPO
     */
    public void oppo(Activity ctx) {
        // When the package lookup throws, packageInfo stays null and the method returns without
        // opening anything or falling back.
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo("com.coloros.safecenter", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageInfo.packageName);

        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> launchAbilityList = pm.queryIntentActivities(intent, 0);
        // Takes the first launcher activity that the query returns for the safe-center package.
        ResolveInfo launchResolveInfo = launchAbilityList.iterator().next();

        if (launchResolveInfo == null) {
            return;
        }

        // The resolved package and activity name form an explicit launch intent for that activity.
        String packageName = launchResolveInfo.activityInfo.packageName;
        String activityName = launchResolveInfo.activityInfo.name;

        Intent newIntent = new Intent(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName componentName = new ComponentName(packageName, activityName);
        newIntent.setComponent(componentName);
        try {
            // Only the final launch has the systemSetting fallback; earlier steps return silently
            // instead.
            ctx.startActivity(newIntent);
        } catch (Exception e) {
            e.printStackTrace();
            systemSetting(ctx);
        }
    }

    /**
     * 360
     */
    public void qiHoo360(Activity ctx) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.gardevik.dhjt");
            ComponentName comp = new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            intent.setComponent(comp);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            systemSetting(ctx);
        }
    }

    /**
     * 索尼
     */
    public void sony(Activity ctx) {

        try {
            // No action is set; the intent relies only on the explicit component and the package
            // extra.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.gardevik.dhjt");
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            systemSetting(ctx);
        }
    }

    /**
     * lg
     */
    public void lg(Activity ctx) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.gardevik.dhjt");
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            systemSetting(ctx);
        }
    }

    /**
     * Last fallback with no try block of its own, so a failure here goes back to the caller.
     */
    private void systemSetting(Activity ctx) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        ctx.startActivity(intent);
    }
}
