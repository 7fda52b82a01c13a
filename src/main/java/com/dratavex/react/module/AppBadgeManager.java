/*
 * Native module AppBadgeManager that sets the launcher icon badge count and runs a repeating timer
 * emitting onBadgeTimer device events to JS. The timer lives in one field, and startTimer calls
 * stopTimer first, so a new call replaces the previous schedule. Badge updates go through
 * BadgerManger on a listed set of manufacturers, falling back to ShortcutBadger when that throws,
 * and straight through ShortcutBadger elsewhere. The module registers itself for host lifecycle
 * callbacks, which only log.
 */
package com.dratavex.react.module;

import android.os.Build;
import android.util.Log;

import com.dratavex.react.module.badge.BadgerManger;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardevik.bim.MainApplication;

import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppBadgeManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private Timer timer=null;

    public AppBadgeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        Log.i(this.getClass().getName(), "getName");
        return "AppBadgeManager";
    }

    @ReactMethod
    void startTimer(String msStr) {

        try{
            Log.i("AppBadgeManager", "startTimer ms=" + msStr);
            // Cancelling first keeps a repeated startTimer call from leaving the earlier timer
            // still firing.
            stopTimer();

            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Log.i("AppBadgeManager", "刷新badgeNumber TimerTask");

                    getReactApplicationContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("onBadgeTimer", null);
                }
            };
            // The parsed value is both the first delay and the period, so "60000" emits after one
            // minute and then every minute; a non-numeric string throws NumberFormatException,
            // which is caught below and no task is scheduled.
            Integer ms=new Integer(msStr);
            timer.schedule(task, ms, ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    void stopTimer(){
        Log.i("AppBadgeManager", "stopTimer1");
        if (timer!=null) {
            Log.i("AppBadgeManager", "stopTimer2");
            try {
                timer.cancel();
            }
            catch(Exception e){
                e.printStackTrace();
                Log.i("AppBadgeManager", "Exception");
            }
            // Cleared so a later stopTimer does nothing and startTimer creates a fresh Timer,
            // since a cancelled Timer cannot schedule again.
            timer=null;
        }
    }

    @ReactMethod
    public void updateBadgeNumber(String countStr) {
        // A non-numeric string throws here, before any badge call; values below 1, such as "-3",
        // are clamped to 0.
        Integer count=new Integer(countStr);
        Log.i(this.getClass().getName(), "消息数：" + count);
        if (count < 1)
            count = 0;

        // Wrapping the name in a leading space and trailing comma makes contains match only whole
        // entries, so "ZTE" matches " ZTE," while a partial name such as "ZT" does not.
        String manufacturer = " " + Build.MANUFACTURER.toUpperCase() + ",";
        String badgeManufacturers = " XIAOMI, ZUK, OPPO, VIVO, ZTE,";
        if (badgeManufacturers.contains(manufacturer)) {
            try {
                BadgerManger.addBadgerNum(getReactApplicationContext().getCurrentActivity(), count);
            } catch (RuntimeException e) {
                e.printStackTrace();
                try {
                    ShortcutBadger.applyCount(getReactApplicationContext(), count);
                } catch (RuntimeException e1) {
                    e1.printStackTrace();
                }
            }
        }
        else {
            ShortcutBadger.applyCount(MainApplication.instance.getCurrentReactContext(),count);
        }
    }

    @Override
    public void onHostResume() {
        Log.i(this.getClass().getName(), "onHostResume");
    }
    @Override
    public void onHostPause() {
        Log.i(this.getClass().getName(), "onHostPause");
    }

    @Override
    public void onHostDestroy() {
    }
}
