/*
 * Covers the CommonUtilManager native module, reached through the app's React context. It tests
 * the API-level and running-app checks, opening installed apps with extras, TV focus styling, and
 * calls passed on to Bugly. Package queries and started activities go through Robolectric's
 * package-manager and application shadows. View work posted to the main looper runs when the test
 * idles it. Promise and callback answers are gathered in one list in call order.
 */
package com.dratavex.react.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.gardevik.bim.MainActivity;
import com.gardevik.bim.MainApplication;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilManagerTest {
    private MainActivity activity;
    private CommonUtilManager module;
    /**
     * Resolves and rejects both add their first argument here.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = MainApplication.instance.getCurrentReactContext().getNativeModule(CommonUtilManager.class);
    }

    private Promise promise() {
        return new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0]));
    }

    @Test
    public void isAndroidQAnswersTrueFromApi29() {
        // Answers once, through a plain callback, with true for the SDK level this runs at.
        module.isAndroidQ(args -> answers.add(args[0]));
        assertEquals(Collections.singletonList(true), answers);
    }

    @Test
    public void isAppRunningSettlesWithWhetherTheClassIsOnTop() {
        // No task is set yet, so this first call answers false.
        module.isAppRunning("com.gardevik.bim.MainActivity", promise());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top activity's package here differs from the class's own package, and the answer is
        // still true, so the match is on the class name.
        task.topActivity = new ComponentName("com.gardevik.dhjt", "com.gardevik.bim.MainActivity");
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        module.isAppRunning("com.gardevik.bim.MainActivity", promise());
        // A different class on top answers false even though a task exists.
        module.isAppRunning("com.gardevik.bim.Other", promise());
        assertEquals(Arrays.asList(false, true, false), answers);
    }

    @Test
    public void openAppStartsAnInstalledAppWithTheExtras() {
        ComponentName main = new ComponentName("com.example.viewer", "com.example.viewer.Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = main.getPackageName();
        // Installing the package is not enough; the launcher intent filter added below is what
        // makes the app openable, as the next test shows.
        packages.installPackage(info);
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        // String, boolean and double extras each arrive on the launch intent with their own type.
        JavaOnlyMap extras = new JavaOnlyMap();
        extras.putString("token", "t1");
        extras.putBoolean("hd", true);
        extras.putDouble("scale", 1.5);

        module.canOpenApp(main.getPackageName(), promise());
        // The second argument is null here and in every other openApp call.
        module.openApp(main.getPackageName(), null, extras, promise());

        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertEquals("t1", started.getStringExtra("token"));
        assertTrue(started.getBooleanExtra("hd", false));
        assertEquals(1.5, started.getDoubleExtra("scale", 0), 0);
        // canOpenApp and openApp both resolve true.
        assertEquals(Arrays.asList(true, true), answers);
    }

    @Test
    public void anInstalledAppWithoutLauncherActivityAnswersFalse() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.service";
        shadowOf(activity.getPackageManager()).installPackage(info);

        // An installed package with no launcher activity starts nothing and resolves false.
        module.openApp("com.example.service", null, null, promise());

        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(Arrays.asList(false), answers);
    }

    @Test
    public void anAppThatIsNotInstalledIsToldAndAnswersFalse() {
        module.openApp("com.example.absent", null, null, promise());
        // An empty package name is rejected, and the rejection carries the same text the toast
        // showed.
        module.canOpenApp("", promise());

        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals("传入包名为空，请检查后重试", ShadowToast.getTextOfLatestToast());
        // openApp for a package that is not installed resolves false rather than rejecting.
        assertEquals(false, answers.get(0));
        // The rejection value is a map whose message field holds the text.
        assertEquals("传入包名为空，请检查后重试", ((Map<?, ?>) ((JavaOnlyMap) answers.get(1)).toHashMap()).get("message"));
    }

    @Test
    public void tvFocusBindsColorsNextIdsAndFocusThroughUiBlocks() {
        View first = new View(activity);
        first.setId(101);
        View second = new View(activity);
        second.setId(102);
        second.setFocusableInTouchMode(true);
        LinearLayout row = new LinearLayout(activity);
        row.addView(first, 50, 50);
        row.addView(second, 50, 50);
        activity.addContentView(row, new LinearLayout.LayoutParams(-1, -1));
        // Focus starts on the second view, so the first view's color can be checked both before
        // and after it gains focus.
        second.requestFocus();

        // Binds two colors to view 101; the assertions show the first is used while it has focus
        // and the second once focus leaves.
        module.bindView(101, Color.RED, Color.BLUE);
        // Only 102 is set, as the right neighbour; a direction given 0 stays View.NO_ID.
        module.updateViewNextFocus(101, 0, 102, 0, 0);
        module.focusView(101);
        // focusView posts its work to the main looper, and idling the looper runs that work before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(102, first.getNextFocusRightId());
        assertEquals(View.NO_ID, first.getNextFocusLeftId());

        module.focusView(102);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.hasFocus());
        // Once focus moves to 102, view 101 switches to its second bound color.
        assertEquals(Color.BLUE, ((ColorDrawable) first.getBackground()).getColor());
    }

    @Test
    public void crashReportCallsReachBugly() {
        // The user id and the second argument are joined into one user-data value, as the u1mac9
        // assertion shows.
        module.regUser("u1", "mac9");
        module.logError("scan", "lost");
        module.logInfo("scan", "ok");
        module.report("E_SCAN");

        // the app gives Bugly no app id, so it stays uninitialised: user data is kept, reports are refused
        assertEquals("u1mac9", CrashReport.getUserData(activity, "user"));
        // The refusal is read from the first entry logged under the CrashReport tag.
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(0).msg.contains("has not been initialed"));
    }
}
