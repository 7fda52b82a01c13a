/*
 * Tests MainActivity under Robolectric: the splash, leaving when not task root, launch parameters
 * and deep links, the SDK start after login, permission requests, key and configuration events,
 * and letting go of receivers. launch creates the React context and listens for JavaScript calls
 * before the activity starts, so events sent during startup are recorded. Several tests store
 * umNeedInit before launch, which makes the activity register its permission receiver. The
 * looper's fake clock is advanced with idle, and the splash's wall-clock start time is moved back
 * by reflection, because the splash needs both.
 */
package com.gardevik.bim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.dratavex.react.module.PushNotificationModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.gardevik.bim.business.offline.sdcard.SpaceModule;
import com.gardevik.bim.qywx.QyWxParam;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each entry is the first two call arguments, the event name and its payload, joined by a
     * space.
     */
    private final List<String> events = new ArrayList<>();

    private ActivityController<MainActivity> launch(Intent intent) {
        // the host loads the bundle first, so JavaScript listens from the start
        MainApplication.instance.getReactNativeHost().getReactInstanceManager().createReactContextInBackground();
        ReactContext context = MainApplication.instance.getCurrentReactContext();
        // Every JavaScript module call is recorded, and each is expected to carry at least two
        // arguments.
        context.addJSModuleCallListener((module, method, args) -> events.add(args[0] + " " + args[1]));
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private SpaceModule space() {
        return MainApplication.instance.getCurrentReactContext().getNativeModule(SpaceModule.class);
    }

    private static String pushed() {
        // Reads the JSON stored under mobileData and returns its message type and open URL joined
        // by a space, for example "openUrl page=a".
        QyWxParam param = new Gson().fromJson(PushNotificationModule.extra.get("mobileData"), QyWxParam.class);
        return param.messageType + " " + param.openUrl;
    }

    private static void idle(long ms) {
        // Moves the main looper's fake clock forward by ms and runs every task that becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The splash measures its time on the wall clock (Date), which the looper's fake clock doesn't move. */
    private static void wallClockPasses(MainActivity activity, long ms) throws ReflectiveOperationException {
        Field beginTime = MainActivity.class.getDeclaredField("beginTime");
        beginTime.setAccessible(true);
        // Moving beginTime back by ms makes the splash see ms more elapsed time: a start at T
        // becomes T - 1600 for 1600.
        beginTime.set(activity, new Date(((Date) beginTime.get(activity)).getTime() - ms));
    }

    @Test
    public void launchShowsSplashUntilViewDidLoadAndMinimumTime() throws Exception {
        MainActivity activity = launch(null).get();
        assertNotNull(activity.findViewById(R.id.ivGif));
        space().viewDidLoad();
        // viewDidLoad alone does not remove the splash; it stays until the minimum time has passed
        // too.
        idle(0);
        assertNotNull("kept for 1.6 s", activity.findViewById(R.id.ivGif));
        // Both clocks must pass 1.6 s: the wall clock for the splash's own check, and the looper
        // for the delayed work.
        wallClockPasses(activity, 1600);
        idle(1600);
        assertNull(activity.findViewById(R.id.ivGif));
    }

    @Test
    public void splashGoesAfterTenSecondsWithoutViewDidLoad() throws Exception {
        MainActivity activity = launch(null).get();
        idle(1600);
        // Without viewDidLoad the splash is still there once the minimum time has passed.
        assertNotNull(activity.findViewById(R.id.ivGif));
        // 10,001 ms puts the wall clock just past ten seconds, and the looper runs the work due by
        // then.
        wallClockPasses(activity, 10001);
        idle(10000);
        assertNull(activity.findViewById(R.id.ivGif));
    }

    @Test
    public void launchOutsideTaskRootFinishes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set before create, so onCreate sees the activity is not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void launchParamReachesJavaScript() {
        launch(new Intent(Intent.ACTION_MAIN).putExtra("launchParam", "id=7"));
        // A launch parameter is expected to set tenantId "-2" and an openUrl message whose URL
        // uses the estateyh scheme.
        assertEquals("-2", PushNotificationModule.extra.get("tenantId"));
        assertEquals("openUrl estateyh://openUrl?id=7", pushed());
        // The launch produces exactly one event, the push notification message.
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("UIOnPushMessageNotification {"));
    }

    @Test
    public void deepLinksOpenUrlAndWakeApp() {
        // The host of the link becomes the message type and its query becomes the URL: openUrl
        // with page=a.
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("estategt://openUrl?page=a")));
        assertEquals("openUrl page=a", pushed());
        // A second link reaching the running activity through onNewIntent is handled the same way.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("estategt://wakeApp?b=1")));
        idle(0);
        assertEquals("wakeApp b=1", pushed());
        assertEquals(2, events.size());
        // a VIEW broadcast of the app's scheme is handled once
        controller.get().sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("estategt://openUrl?c=2"))
                .addCategory(Intent.CATEGORY_DEFAULT).addCategory(Intent.CATEGORY_BROWSABLE));
        idle(0);
        assertEquals("openUrl c=2", pushed());
        // Each link adds exactly one event: 1, 2, then 3.
        assertEquals(3, events.size());
    }

    @Test
    public void loginStartsSdksOnceAndOnNextLaunch() {
        ActivityController<MainActivity> controller = launch(null);
        // A successful login must set umNeedInit and start the SDK.
        space().loginSuccess();
        idle(0);
        assertTrue(controller.get().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("umNeedInit", false));
        assertTrue(UMConfigure.getInitStatus());
        // The first activity is torn down before the next launch.
        controller.pause().stop().destroy();

        // next launch: the flag makes the activity start the SDKs and listen for permission requests
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second login must not register a second receiver for PERMISSION_ACTION.
        space().loginSuccess();
        idle(0);
        assertEquals("started once", 1, shadowOf(MainApplication.instance).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(MainActivity.PERMISSION_ACTION)).count());
        next.sendBroadcast(new Intent(MainActivity.PERMISSION_ACTION));
        idle(0);
        // The broadcast leads to a permission request.
        assertNotNull(shadowOf(next).getLastRequestedPermission());
    }

    @Test
    public void permissionRequestAsksForMissingAndDenialShowsDialog() {
        // commit writes at once, so the flag is already stored when the activity starts.
        MainApplication.instance.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("umNeedInit", true).commit();
        MainActivity activity = launch(null).get();
        activity.sendBroadcast(new Intent(MainActivity.PERMISSION_ACTION));
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 1000 and asks for WRITE_EXTERNAL_STORAGE first.
        assertEquals(1000, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // One denied permission is enough to show the dialog.
        activity.onRequestPermissionsResult(1000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void grantedPermissionsAskNothing() {
        MainApplication.instance.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("umNeedInit", true).commit();
        MainActivity activity = launch(null).get();
        // With all ten permissions granted, the broadcast must request nothing.
        shadowOf(MainApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        activity.sendBroadcast(new Intent(MainActivity.PERMISSION_ACTION));
        idle(0);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void hardwareKeyIsEmitted() {
        MainActivity activity = launch(null).get();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The payload prints numbers as doubles, so key code 24 and action 0 show as 24.0 and 0.0.
        assertEquals("onHWKeyDown {keyCode=24.0, actionCode=0.0}", events.get(events.size() - 1));
    }

    @Test
    public void configurationChangeIsBroadcast() {
        MainActivity activity = launch(null).get();
        activity.onConfigurationChanged(new Configuration());
        List<Intent> sent = shadowOf(MainApplication.instance).getBroadcastIntents();
        // The broadcast is the last one sent.
        assertEquals("onConfigurationChanged", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void destroyedActivityNoLongerListens() {
        // The flag makes the activity register its permission receiver, so there is one to remove.
        MainApplication.instance.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("umNeedInit", true).commit();
        ActivityController<MainActivity> controller = launch(null);
        controller.pause().stop().destroy();
        // Receivers are matched by being classes nested in MainActivity; none may stay after
        // destroy.
        assertEquals(0, shadowOf(MainApplication.instance).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass().getEnclosingClass() == MainActivity.class).count());
    }
}
