/*
 * Exercises the guards of RNWifiRobotModule under Robolectric: robotInit's setup of the WeleCore
 * SDK and its licence check, and the location and SDK-usability checks that run before the other
 * calls. Each test takes the module from a freshly started React context with the GPS provider
 * enabled. Its promise completes the future normally for both outcomes, so a rejection is read
 * back as its {code, message} map. The first test clears WeleCore's static initialized flag so its
 * first robotInit runs the first-start path, whatever ran earlier in the process.
 */
package com.dratavex.react.wifi.WifiRobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.gardevik.bim.MainApplication;
import com.gardevik.bim.R;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.utils.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DbRecordHelper;
import unnamed.LicenseCache;
import unnamed.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class RNWifiRobotModuleTest {
    private RNWifiRobotModule module;
    private LocationManager location;

    @Before
    public void setUp() {
        MainApplication app = MainApplication.instance;
        app.getReactNativeHost().getReactInstanceManager().createReactContextInBackground();
        module = app.getCurrentReactContext().getNativeModule(RNWifiRobotModule.class);
        location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on by default so the location check passes; the second test turns the providers
        // off itself.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Settles with the resolved value, or with the rejection map {code, message}. */
    private static Promise promise(CompletableFuture<Object> result) {
        return new PromiseImpl(args -> result.complete(args[0]), args -> result.complete(args[0]));
    }

    @Test
    public void robotInitStoresSettingsThenStopsAtTheDatabaseAndTheLicenceCheckRefuses() throws Exception {
        // a first start of the SDK in this process
        Field initialized = WeleCore.class.getDeclaredField("initialized");
        // The flag is a private static AtomicBoolean that keeps its value across tests in one
        // process, so it is opened by reflection and cleared.
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        JavaOnlyMap options = new JavaOnlyMap();
        options.putString("license", "L-1");
        options.putString("eid", "E-1");
        options.putString("host", "H-1");

        CompletableFuture<Object> first = new CompletableFuture<>();
        // the scanner database cannot open (its hidden name and password are empty, no SQLCipher)
        assertThrows(Error.class, () -> module.robotInit(options, promise(first)));
        // The Error escapes before the promise is settled, so this call gives the caller neither a
        // result nor a rejection.
        assertFalse(first.isDone());
        // Every step before the failing database one has already run: the product type, the stored
        // eid, the licence key taken from host, the zip folder and the licence work.
        assertEquals("OHTHER", WeleCore.productType);
        assertEquals("E-1", UserInfoStore.INSTANCE.getValue("eid"));
        assertEquals("H-1", LicenseCache.getKey());
        assertTrue(new File(PathUtils.getZipFilePath()).isDirectory());
        // Unique work named groupLicense must be enqueued exactly once, tagged with the same name.
        List<WorkInfo> work = WorkManager.getInstance(WeleCore.getApplication())
                .getWorkInfosForUniqueWork("groupLicense").get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("groupLicense"));
        // Calling the database helper directly throws as well, so the Error from the first
        // robotInit comes from that step.
        assertThrows(Error.class, DbRecordHelper::getInstance);

        // started: the licence server is asked again, and cannot be reached
        CompletableFuture<Object> second = new CompletableFuture<>();
        module.robotInit(options, promise(second));
        // Unlike the first call, this one settles within 30 s, and it does so with a rejection
        // map.
        ReadableMap rejection = (ReadableMap) second.get(30, TimeUnit.SECONDS);
        assertEquals("-1", rejection.getString("code"));
        assertEquals("网络超时导致SDK初始化失败", rejection.getString("message"));
        // The failed licence check leaves the SDK unusable.
        assertFalse(WeleCore.weleCoreUsable());
    }

    @Test
    public void everyOtherCallWaitsForLocationThenForAUsableSdk() throws Exception {
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CompletableFuture<Object> off = new CompletableFuture<>();
        // With both providers off the call rejects at once. getNow reads the result without
        // waiting, so it must be settled before wifiInfo returns.
        module.wifiInfo(promise(off));
        ReadableMap rejection = (ReadableMap) off.getNow(null);
        assertEquals("-1", rejection.getString("code"));
        assertEquals(MainApplication.instance.getString(R.string.定位或者网络服务未开启),
                rejection.getString("message"));

        // One enabled provider, network alone, is enough to pass the location check. The call then
        // fails on the SDK check instead, with code -10000.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CompletableFuture<Object> unusable = new CompletableFuture<>();
        module.robotIsConnect(promise(unusable));
        rejection = (ReadableMap) unusable.getNow(null);
        // A non-null value proves this rejection also arrives before the call returns.
        assertNotNull(rejection);
        assertEquals("-10000", rejection.getString("code"));
    }
}
