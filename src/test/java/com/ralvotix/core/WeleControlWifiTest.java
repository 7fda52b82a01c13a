/*
 * Each test starts from the same Wi-Fi picture. setUp clears and re-adds the two saved networks on
 * the SDK's own WifiManager, places the phone on Home with Wi-Fi as the active network, and resets
 * the licence cache. The tests call WeleControl's connectScanner, connectBack and Wi-Fi list
 * methods, then take the callbacks in order from Heard, waiting up to 30 s for each.
 * joinWhenEnabled plays the network accepting the phone once the SDK enables that network's id,
 * and listening reports whether the SDK's Wi-Fi broadcast receiver is registered.
 */
package com.ralvotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.util.Pair;

import com.gardevik.bim.R;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.wifi.ConnectBackCallback;
import com.ralvotix.core.wifi.ConnectCallback;
import com.ralvotix.core.wifi.WifiListenerBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.LicenseCache;
import unnamed.WifiConnector;
import unnamed.WifiUtils;

/**
 * The Wi-Fi jobs of RNWifiRobot, through WeleControl directly (the SDK's licence gate never opens
 * here), on the shadows' networks: the phone has saved "Home" (where it is) and the scanner's "T10-0042".
 */
@RunWith(RobolectricTestRunner.class)
public class WeleControlWifiTest {
    /**
     * The singleton under test is shared by every test in the process.
     */
    private final WeleControl control = WeleControl.getInstance();
    private WifiManager wifi;
    /**
     * These are the network ids that addNetwork returns, compared later against the last enabled
     * network.
     */
    private int home, scanner;

    /** What RNWifiRobotModule's callbacks hear; it emits them as the "connectStatus" states. */
    private static final class Heard implements ConnectCallback, ConnectBackCallback {
        /**
         * A blocking queue lets next wait for callbacks that arrive on other threads; poll returns
         * null if 30 s pass without one.
         */
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        public void onConnectSuccess() { calls.add("success"); } // state 1
        public void onConnectSuccess(String wifi) { calls.add("success " + wifi); } // state 0
        public void onConnectFailure(int code, String msg) { calls.add("failure " + code + " " + msg); } // 3, back 6
        public void onConnectError(String msg) { calls.add("error " + msg); } // 4
        public void onConnectError(int code, String msg) { calls.add("error " + code + " " + msg); } // back 7
        public void onLostConnect() { calls.add("lost"); } // 5
        String next() throws InterruptedException { return calls.poll(30, TimeUnit.SECONDS); }
    }

    @Before
    public void setUp() {
        try {
            // Init may throw an Error, which is caught so that the rest of setUp still runs.
            WeleCore.init(RuntimeEnvironment.getApplication(), new WeleInitInfo("L-1", "E-1", "H-1"), null);
        } catch (Error databaseCannotOpen) {
            // the first start in this process stops at the scanner database (README)
        }
        wifi = WifiConnector.getInstance().getWifiManager(); // the SDK's own, kept for the process
        // Because the manager is kept for the whole process, saved networks from earlier tests are
        // removed before these two are added again.
        for (WifiConfiguration saved : wifi.getConfiguredNetworks()) wifi.removeNetwork(saved.networkId);
        home = wifi.addNetwork(config("Home"));
        scanner = wifi.addNetwork(config("T10-0042"));
        wifi.setWifiEnabled(true);
        onNetwork("Home");
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        // The licence cache is reset before every test.
        LicenseCache.setInitialized(false);
    }

    private static WifiConfiguration config(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration stores SSIDs wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        return config;
    }

    private void onNetwork(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private void activeNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) WeleCore.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition every 10 ms and fails the test once 30 s have passed.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }

    /** The network lets the phone on once the SDK enables it. */
    private void joinWhenEnabled(int networkId, String ssid) throws InterruptedException {
        await(() -> {
            Pair<Integer, Boolean> last = shadowOf(wifi).getLastEnabledNetwork();
            // Waits until the SDK has enabled this network id, then switches the reported
            // connection to that SSID.
            return last != null && last.first == networkId;
        });
        onNetwork(ssid);
    }

    private static boolean listening() {
        // Looks for the SDK's receiver type among all receivers registered on the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof WifiListenerBroadcastReceiver);
    }

    private static ScanResult result(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        return result;
    }

    @Test
    public void theBssidIsTheAccessPointsOrEmptyOffAny() {
        onNetwork("Home"); // a network's info without a BSSID
        // With no BSSID in the connection info, the result is the empty string.
        assertEquals("", WifiUtils.getBssid(WeleCore.getApplication()));

        // on API 27 too, where the active network's extra info holds the network's name
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("02:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(((ConnectivityManager) WeleCore.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo()).setExtraInfo("\"Home\""); // the Wi-Fi network that setUp made active
        // SDK_INT is forced to 27 and restored in finally so that later tests see the real API
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            assertEquals("02:11:22:33:44:55", WifiUtils.getBssid(WeleCore.getApplication()));
            assertEquals("Home", WifiUtils.getSsid(WeleCore.getApplication()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
    }

    @Test
    public void wifiInfoTheCachedListAndAFreshScanAnsweredOnce() {
        assertEquals("Home", control.getNowWifi());
        assertFalse(control.connectedScanner());
        // The empty SSID and the second Home are dropped, and first-seen order is kept, giving
        // Home then T10-0042.
        shadowOf(wifi).setScanResults(List.of(result("Home"), result(""), result("T10-0042"), result("Home")));
        assertEquals("[{\"wifiSSid\":\"Home\"},{\"wifiSSid\":\"T10-0042\"}]", control.getWifiList());

        shadowOf(wifi).setScanResults(List.of(result("T10-0042"), result("LLS-7")));
        List<String> answers = new ArrayList<>();
        control.getWifiListNotImmediately(new GetCallback() {
            public void onSuccess(String list) { answers.add(list); }
            public void onFailure(String error) { answers.add("failure " + error); }
        });
        // Nothing is answered until a scan-results broadcast arrives.
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle(); // SCAN_RESULTS
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the fresh results are answered, and exactly once.
        assertEquals(List.of("[{\"wifiSSid\":\"T10-0042\"},{\"wifiSSid\":\"LLS-7\"}]"), answers);
    }

    private Heard connected() throws InterruptedException {
        Heard heard = new Heard();
        // Connects, lets the scanner's network accept the phone, and then requires success, the
        // connected flag and the registered receiver.
        control.connectScanner("T10-0042", heard);
        joinWhenEnabled(scanner, "T10-0042");
        assertEquals("success", heard.next());
        assertTrue(control.connectedScanner());
        await(WeleControlWifiTest::listening);
        return heard;
    }

    @Test
    public void connectJoinsTheScannerAndReportsLeavingIt() throws Exception {
        Heard heard = new Heard();
        control.connectScanner("T10-9999", heard); // never saved on the phone
        // A network the phone has never saved is refused at once with an error message.
        assertEquals("error 请先手动连接一次扫描仪WIFI", heard.next());

        heard = connected();
        onNetwork("Home"); // the phone leaves the scanner's network
        // Once the reported network is Home again, the state-change broadcast produces "lost" and
        // the receiver is removed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lost", heard.next());
        assertFalse(control.connectedScanner());
        assertFalse(listening());
    }

    @Test
    public void aScannerThatNeverLetsThePhoneOnFallsBackToThePreviousNetwork() throws Exception {
        Heard heard = new Heard();
        control.connectScanner("T10-0042", heard);
        assertEquals("failure 0 连接超时", heard.next()); // after the code's 5 s
        // After the timeout the SDK enables the Home network id again.
        assertEquals(home, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertFalse(control.connectedScanner());
    }

    @Test
    public void disconnectGoesBackToThePreviousNetwork() throws Exception {
        Heard heard = connected();
        // Going back enables the Home network id, and joinWhenEnabled lets the phone onto it.
        control.connectBack(heard);
        joinWhenEnabled(home, "Home");
        assertEquals("success Home", heard.next());
        assertFalse(control.connectedScanner());
        assertFalse(listening());
    }

    @Test
    public void connectingWhileOnTheScannerCountsAsConnected() throws Exception {
        // The phone is already on the scanner's network before connectScanner is called.
        onNetwork("T10-0042");
        Heard heard = new Heard();
        control.connectScanner("T10-0042", heard);
        // RNWifiRobotModule takes this message as connected (state 1, connected2 true)
        assertEquals("error " + RuntimeEnvironment.getApplication().getString(R.string.已连接至扫描仪), heard.next());
        // Even though the callback is an error, the control counts itself connected.
        assertTrue(control.connectedScanner()); // robotInfo's connected and robotIsConnect agree
    }

    @Test
    public void onMobileDataWifiIsTurnedOnToJoinTheScannerAndOffToGoBack() throws Exception {
        // The phone starts on mobile data with Wi-Fi off, so connecting has to switch Wi-Fi on.
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        wifi.setWifiEnabled(false);
        Heard heard = connected();
        assertTrue(wifi.isWifiEnabled());

        activeNetwork(ConnectivityManager.TYPE_WIFI);
        control.connectBack(heard);
        // Although Wi-Fi is the active network again, connectBack answers "success mobile" and
        // turns Wi-Fi off, returning to the mobile state in which the connect began.
        assertEquals("success mobile", heard.next());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(control.connectedScanner());
        assertFalse(listening());
    }
}
