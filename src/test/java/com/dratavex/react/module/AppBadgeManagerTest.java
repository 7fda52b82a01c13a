/*
 * Exercises the AppBadgeManager native module. It covers a repeating timer that emits onBadgeTimer
 * to JavaScript until stopped, and updateBadgeNumber, which picks a vendor route from the
 * manufacturer or else goes through ShortcutBadger. A vendor route is either a broadcast or a call
 * on a launcher content provider. Each test builds the main activity, takes the module from the
 * React context, resets ShortcutBadger's cached launcher and sets the manufacturer it needs.
 * Results are read from the last broadcast the application sent or from BadgeProvider's static
 * fields.
 */
package com.dratavex.react.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.gardevik.bim.MainActivity;
import com.gardevik.bim.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

@RunWith(RobolectricTestRunner.class)
public class AppBadgeManagerTest {
    /**
     * The broadcast action checked on the vendor route, whether the module or ShortcutBadger sent
     * it.
     */
    private static final String VIVO_BADGE = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private ReactContext context;
    private AppBadgeManager module;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        context = MainApplication.instance.getCurrentReactContext();
        module = context.getNativeModule(AppBadgeManager.class);
        // ShortcutBadger picks its launcher once per process; each test is another device
        ReflectionHelpers.setStaticField(ShortcutBadger.class, "sShortcutBadger", null);
    }

    /**
     * Returns the newest broadcast; it fails with an index error if nothing was sent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(controller.get().getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void timerEmitsOnBadgeTimerUntilStopped() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        // Waits for two emits, which shows the timer repeats rather than firing once.
        CountDownLatch two = new CountDownLatch(2);
        context.addJSModuleCallListener((jsModule, method, args) -> {
            // The first argument of each JavaScript call is the event name.
            events.add((String) args[0]);
            two.countDown();
        });
        // The interval is passed as text, and both emits must arrive within the five-second wait.
        module.startTimer("5");
        assertTrue(two.await(5, TimeUnit.SECONDS));
        module.stopTimer();
        // The short pause lets a tick already under way land before the count is taken.
        Thread.sleep(30);
        int stopped = events.size();
        Thread.sleep(60);
        // Nothing arrives in the following 60 ms, which shows stopTimer halted the repeats.
        assertEquals(stopped, events.size());
        assertEquals("onBadgeTimer", events.get(0));
    }

    @Test
    public void badgeGoesToTheVendorLauncherElseToShortcutBadger() {
        ShadowBuild.setManufacturer("vivo");
        // A negative count goes out as 0 in the notificationNum extra.
        module.updateBadgeNumber("-2");
        assertEquals(VIVO_BADGE, lastBroadcast().getAction());
        // className carries the fully qualified class of the app's main activity.
        assertEquals("com.gardevik.bim.MainActivity", lastBroadcast().getStringExtra("className"));
        assertEquals(0, lastBroadcast().getIntExtra("notificationNum", -1));

        ComponentName home = new ComponentName("com.example.home", "com.example.home.BadgeReceiver");
        // Registers a receiver for the generic badge action, so ShortcutBadger, reset in start,
        // finds a launcher to target once the manufacturer matches no vendor route.
        shadowOf(controller.get().getPackageManager()).addReceiverIfNotPresent(home);
        shadowOf(controller.get().getPackageManager()).addIntentFilterForReceiver(home,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        ShadowBuild.setManufacturer("Google");
        module.updateBadgeNumber("4");
        // ShortcutBadger addresses the broadcast to the receiver's package and puts the count in
        // badge_count.
        assertEquals("com.example.home", lastBroadcast().getPackage());
        assertEquals(4, lastBroadcast().getIntExtra("badge_count", -1));
    }

    /** An OPPO launcher's badge provider: keeps the last call. */
    public static class BadgeProvider extends ContentProvider {
        /**
         * Static, so the test reads the last call without holding the provider instance
         * Robolectric created.
         */
        static String method;
        static Bundle extras;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            BadgeProvider.method = method;
            BadgeProvider.extras = extras;
            return null;
        }

        /**
         * Only call is used by these tests; the other ContentProvider methods are stubs.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void oppoBadgeGoesToTheLauncherProvider() {
        // Registered under the authority that the provider route calls.
        Robolectric.setupContentProvider(BadgeProvider.class, "com.android.badge");
        ShadowBuild.setManufacturer("OPPO");
        module.updateBadgeNumber("5");
        // The module calls setAppBadgeCount and passes the count in the app_badge_count extra.
        assertEquals("setAppBadgeCount", BadgeProvider.method);
        assertEquals(5, BadgeProvider.extras.getInt("app_badge_count"));
    }

    @Test
    public void vendorFailureFallsBackToShortcutBadger() {
        ShadowBuild.setManufacturer("vivo");
        // After destroy there is no current activity, which makes the vendor route fail.
        controller.pause().stop().destroy();
        // The count is taken after the lifecycle calls, so only the update's broadcasts are
        // counted.
        int before = shadowOf(controller.get().getApplication()).getBroadcastIntents().size();
        // no current activity: BadgerManger fails and ShortcutBadger sets the vivo badge instead
        module.updateBadgeNumber("7");
        // Exactly one new broadcast: the failed vendor route sends none, and the fallback sends
        // this one.
        assertEquals(before + 1, shadowOf(controller.get().getApplication()).getBroadcastIntents().size());
        assertEquals(VIVO_BADGE, lastBroadcast().getAction());
        assertEquals(7, lastBroadcast().getIntExtra("notificationNum", -1));
    }
}
