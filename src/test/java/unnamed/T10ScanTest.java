package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.example.t10library.ScannerRig;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;
import com.ralvotix.core.WeleControl;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** A T10 scan through the scanner core against the scanner stand-in, begun behind the SDK's licence gate. */
@RunWith(RobolectricTestRunner.class)
public class T10ScanTest extends ScannerRig {
    /**
     * A, B and C match the first three StationInfo values that the second test sets by hand, and
     * DoTakePicture matches its setDoTakePicture(false).
     */
    private static final String TASK = "{\"A\":\"P-1\",\"B\":\"W-1\",\"C\":\"ST-1\",\"DoTakePicture\":false}";

    /**
     * Each callback appends its name, plus the message where there is one, to events, so the tests
     * compare plain strings. Station info and the resume flag are dropped.
     */
    private final TotalWorkCallback work = new TotalWorkCallback() {
        public void onConnected() { events.add("onConnected"); }
        public void onNotConnect(String msg) { events.add("onNotConnect " + msg); }
        public void onScanStart(StationInfo info) { events.add("onScanStart"); }
        public void onScanUnStart(StationInfo info, String reason) { events.add("onScanUnStart " + reason); }
        public void onScanProcess(StationInfo info, String process) { events.add("onScanProcess " + process); }
        public void onScanFailure(StationInfo info, String error) { events.add("onScanFailure " + error); }
        public void onScanFinish(StationInfo info) { events.add("onScanFinish"); }
        public void onUnKnowType() { events.add("onUnKnowType"); }
        public void onCopyStart(StationInfo info, boolean resume, String reason) { events.add("onCopyStart"); }
        public void onCopyProcess(StationInfo info, String msg) { events.add("onCopyProcess"); }
        public void onCopyFinish(StationInfo info) { events.add("onCopyFinish"); }
        public void onCopyFailure(StationInfo info, String error) { events.add("onCopyFailure " + error); }
    };

    /** 150 ticks (the scan time set on connecting) last over the 5 s before ScanLauncher2 reports progress. */
    @Override
    protected long tickMs() {
        // 150 ticks × 35 ms = 5250 ms, just over the 5 s.
        return 35;
    }

    @Before
    public void onTheScannersWifi() {
        try {
            WeleCore.init(RuntimeEnvironment.getApplication(), new WeleInitInfo("L-1", "E-1", "H-1"), null);
        } catch (Error databaseCannotOpen) {
            // the first start in this process stops at the scanner database (README)
        }
        // Every test starts on this SSID. A test that calls wifi again replaces the connection
        // info before starting any work.
        wifi("T10-0042");
    }

    private static void wifi(String ssid) {
        // The shadow WifiInfo is filled in and installed as the WifiManager's connection info, so
        // code reading the current network sees it. The BSSID is the same for every SSID.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:42");
        shadowOf((WifiManager) WeleCore.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Idles the main looper until the condition holds and returns what a callback threw there, if anything. */
    private Throwable thrownUntil(java.util.function.BooleanSupplier condition) {
        // until passes on what a looper callback threw, as a RuntimeException or a LinkageError
        // such as NoClassDefFoundError. Catching it here leaves the remaining looper work for a
        // later call, which the second test relies on when it waits twice.
        try {
            until(condition);
            return null;
        } catch (RuntimeException | LinkageError thrown) {
            return thrown;
        }
    }

    @Test
    public void theTaskStopsAtTheDatabaseAndTheConnectBehindItAtTheLicence() {
        try {
            // The call ends in NoClassDefFoundError before any callback fires, so events is still
            // empty below.
            WeleControl.getInstance().totalScanWork(TASK, work);
            fail("the scanner database opened");
        } catch (NoClassDefFoundError databaseCannotOpen) { // applying the task looks its scan up
            assertTrue(databaseCannotOpen.getMessage().contains("DbRecordHelper"));
        }
        assertTrue(events.isEmpty());

        // what LicensedScanStarter.startScan submits once the task is applied: connect, serial number, licence
        ScanMode scanner = ScannerManager.getInstance().getT10Scanner();
        scanner.setControl(control);
        // The connect task is submitted with the rig's control. It reads the serial number into
        // the scanner, then reports onScanUnStart because the serial isn't registered.
        LicenseExecutor.getInstance().submit5(new DeviceConnectTask(control, scanner, work, null));
        until(() -> events.size() == 2);
        assertEquals(SN, scanner.getSerialNumber());
        assertEquals(Arrays.asList("onConnected", "onScanUnStart 此扫描仪不在注册序列组中，请注册后再使用"), events);
        assertNull(server.scan());
    }

    @Test
    public void behindTheCheckTheScanRunsToItsFinishAndItsRecordsStopAtTheDatabase() {
        // This test skips DeviceConnectTask, so the parameter it would set on connecting is set
        // here. The connect events are cleared so that only the scan's callbacks are compared.
        connect();
        assertTrue(control.setScanParam(0, 150)); // as DeviceConnectTask sets it on connecting
        events.clear();
        ScannerManager.getInstance().initialize(WeleCore.getApplication());
        ScanMode scanner = ScannerManager.getInstance().getT10Scanner();
        // what ScanMode.applyParameters sets from the task, but for the scan number the database holds
        scanner.setFileName("P-1");
        scanner.setScanPath("1765700000_mn_001");
        scanner.setDoTakePicture(false);
        scanner.setStation(new StationInfo("P-1", "W-1", "ST-1", null, null, null, null, null,
                null, null, null, null, null, null, "S-1", "F-1"));

        ScanLauncher2.startScan(control, scanner, work, null);
        Throwable atStart = thrownUntil(() -> events.contains("onScanFinish"));
        assertEquals("1765700000_mn_001", new String(server.scan().ProjectName, StandardCharsets.UTF_8));
        assertTrue(String.valueOf(atStart), atStart instanceof NoClassDefFoundError); // the scan and file records
        // Waiting again on the same condition carries on to the finish, where the missing file
        // record gives a NullPointerException.
        Throwable atFinish = thrownUntil(() -> events.contains("onScanFinish"));
        assertTrue(String.valueOf(atFinish), atFinish instanceof NullPointerException); // no file record to copy
        // onScanStart is absent, yet progress reaches 100 and onScanFinish is the last event.
        assertFalse(events.contains("onScanStart"));
        assertTrue(events.toString(), events.contains("onScanProcess 100"));
        assertEquals("onScanFinish", events.get(events.size() - 1));
    }

    @Test
    public void cancelStopsTheScanOnTheScanner() {
        wifi("T10-0043"); // a scanner object of its own, with no task applied: no file record to drop
        connect();
        ScannerManager.getInstance().initialize(WeleCore.getApplication());
        ScannerManager.getInstance().getT10Scanner().setControl(control); // as LicensedScanStarter.startScan keeps it
        // The scan is started directly on control with the rig's onScan callback. Going by the
        // expected list, the connect adds "connected" and this start adds "start true".
        control.startScan("site1", 0, onScan);
        until(() -> control.state() == MmsState.MMS_STATE_RECORDING_SCAN);
        WeleControl.getInstance().cancelScan(new CancelScanCallback() {
            public void onCancelSuccess() { events.add("onCancelSuccess"); }
            public void onCancelFail(String msg) { events.add("onCancelFail " + msg); }
            public void onCancelError(String msg) { events.add("onCancelError " + msg); }
        });
        until(() -> control.state() == MmsState.MMS_STATE_IDLE);
        assertEquals(Arrays.asList("connected", "start true", "onCancelSuccess"), events);
        // A cancel does not mark the licence cache as finished.
        assertFalse(LicenseCache.isFinished());
    }

    @Test
    public void aTaskWithNoScannerOnTheWifiIsOfUnknownType() {
        // With no scanner's SSID, the task is reported as of unknown type without being applied,
        // so the database error of the first test never comes.
        wifi("Home");
        WeleControl.getInstance().totalScanWork(TASK, work);
        assertEquals(Collections.singletonList("onUnKnowType"), events);
    }
}
