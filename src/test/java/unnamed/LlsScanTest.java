/*
 * Runs the LLS scan job over HTTP against a local LlsScannerServer, with the phone's Wi-Fi
 * shadowed onto the scanner's network. setUp starts the core and a server on a free port, points
 * the lls.* system properties at it, sets the Wi-Fi connection and takes the job from
 * ScannerManager. tearDown stops the job and the server and resets the licence cache's finished
 * flag. Callbacks arrive on other threads and go into a blocking queue, so each assert waits for
 * the next call. Where the real flow stops at the database, the job's listener methods are called
 * directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralvotix.core.WeleControl;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.lls.LlsScannerServer;

/**
 * The LLS scan workflow against the scanner stand-in, the phone on the scanner's Wi-Fi. The steps that
 * need the scanner database (README) stop there, so the steps after them are called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LlsScanTest {
    /**
     * Static so the count carries across test instances; each test's Wi-Fi gets its own last BSSID
     * byte from it.
     */
    private static final AtomicInteger scanners = new AtomicInteger();
    private final Heard heard = new Heard();
    private LlsScannerServer scanner;
    private ScanJob job;

    /** What the app's callbacks hear. */
    private static final class Heard implements TotalWorkCallback, CancelScanCallback {
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        public void onConnected() { calls.add("connected"); }
        public void onNotConnect(String msg) { calls.add("not connected " + msg); }
        public void onScanStart(StationInfo info) { calls.add("start"); }
        public void onScanUnStart(StationInfo info, String reason) { calls.add("unstart " + reason); }
        public void onScanProcess(StationInfo info, String process) { calls.add("process " + process); }
        public void onScanFailure(StationInfo info, String error) { calls.add("failure " + error); }
        public void onScanFinish(StationInfo info) { calls.add("finish " + info.getScanRecordId()); }
        public void onUnKnowType() { calls.add("unknown type"); }
        public void onCopyStart(StationInfo info, boolean resume, String reason) { calls.add("copy start"); }
        public void onCopyProcess(StationInfo info, String msg) { calls.add("copy " + msg); }
        public void onCopyFinish(StationInfo info) { calls.add("copy finish"); }
        public void onCopyFailure(StationInfo info, String error) { calls.add("copy failure " + error); }
        public void onCancelSuccess() { calls.add("cancelled"); }
        public void onCancelFail(String msg) { calls.add("cancel fail " + msg); }
        public void onCancelError(String msg) { calls.add("cancel error " + msg); }
        /**
         * Waits up to 30 seconds and returns null if no call comes, so a missing callback fails
         * the assert instead of hanging the test.
         */
        String next() throws InterruptedException { return calls.poll(30, TimeUnit.SECONDS); }
    }

    @Before
    public void setUp() throws Exception {
        try {
            // init may throw an Error. Catching it lets setUp go on whether or not this is the
            // first start in the process.
            WeleCore.init(RuntimeEnvironment.getApplication(), new WeleInitInfo("L-1", "E-1", "H-1"), null);
        } catch (Error databaseCannotOpen) {
            // the first start in this process stops at the scanner database (README)
        }
        // Port 0 lets the server pick a free port, which port() reads back for the properties
        // below.
        scanner = new LlsScannerServer(0);
        scanner.start();
        System.setProperty("lls.host", "127.0.0.1");
        System.setProperty("lls.port", String.valueOf(scanner.port()));
        // The web port is the same server, so every request lands in one request log.
        System.setProperty("lls.web.port", String.valueOf(scanner.port()));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("LLS-0042");
        shadowOf(wifi).setBSSID("02:00:00:00:00:" + scanners.incrementAndGet()); // a new scanner each test
        shadowOf((WifiManager) WeleCore.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Called only after the properties and Wi-Fi are set, so the job it hands out is made with
        // this test's server and network in place.
        ScannerManager.getInstance().initialize(WeleCore.getApplication());
        job = ScannerManager.getInstance().getLlsScanner();
    }

    @After
    public void tearDown() {
        job.stop();
        scanner.stop();
        LicenseCache.setFinished(false);
    }

    /** What applyParameters and the connection leave on the job (applyParameters reads the database). */
    private void applyParameters() {
        job.setScanId("R-1");
        job.setScanPath("1700000000_mn_001");
        job.setColorScan(true);
        job.setStation(new StationInfo("A-1", null, null, null, null, null, null, null, null, null, null, null,
                null, null, "R-1", "T-1"));
        job.setSessionId("S-1");
    }

    @Test
    public void scanWithTheAppsTaskIsRefusedByTheLicenceCheck() throws Exception {
        // The task names station A-1 and asks for a colour scan. The first callback is the
        // connection report.
        WeleControl.getInstance().totalScanWork("{'A':'A-1','SmbMiddleName':'mn','DoColorScan':true}", heard);
        assertEquals("connected", heard.next());
        // applyParameters then stops at the database; the steps after it:
        applyParameters();
        // resumeScan goes through the licence check. The scanner's serial is in no loaded licence,
        // so the scan is refused with an unstart after only the three GET requests.
        job.getScanListener().resumeScan(job, heard, null);
        assertEquals("unstart 此扫描仪不在注册序列组中，请注册后再使用", heard.next());
        assertEquals(Arrays.asList("GET /lswebapi", "GET /lswebapi/info", "GET /lswebapi/state"), scanner.requests);
        // The serial number comes from the scanner's info reply, not from the Wi-Fi SSID.
        assertEquals("LLS-0001", job.getSerialNumber());
    }

    @Test
    public void behindTheCheckTheScanRunsToItsFinish() throws Exception {
        applyParameters();
        // continueScan starts the job on the server without the licence check. The loop polls for
        // up to 30 seconds until the job shows up.
        job.getScanListener().continueScan(job, heard, null);
        for (long end = System.currentTimeMillis() + 30_000; scanner.runningJob() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // The running job holds the scan path, an INCOMPLETE state and session S-1 from
        // applyParameters. The colour flag reached the scanner settings as the string "true".
        assertEquals(Arrays.asList("1700000000_mn_001", "INCOMPLETE", "S-1"), Arrays.asList(scanner.runningJob()));
        assertEquals("true", scanner.settings.get("ColorScan"));
        // the start's records stop at the database; the poll with the records they would be
        FileRecord fileRecord = new FileRecord();
        fileRecord.setFileRecordId("T-1");
        // Polls the scan with a file record whose id matches the station's T-1. Finishing the job
        // on the server makes the poll report finish with scan record id R-1.
        job.scheduleScan(new ScanRecord(), fileRecord, heard, null);
        scanner.finishJob();
        assertEquals("finish R-1", heard.next()); // then the copy stops at the database
        assertTrue(scanner.requests.contains("POST /lswebapi/jobs"));
    }

    @Test
    public void cancelGetsTheJobsAndStopsTheScan() throws Exception {
        job.setSessionId("S-1");
        // With no job running, the cancel reports an error, not success.
        WeleControl.getInstance().cancelScan(heard);
        assertEquals("cancel error 未在扫描", heard.next());
        job.getScanListener().scan(job, null, null); // its records stop at the database
        for (long end = System.currentTimeMillis() + 30_000; scanner.runningJob() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // With a job running, the cancel reads the job list and then sends a GUI action. These are
        // the last two requests, and afterwards no job is running.
        WeleControl.getInstance().cancelScan(heard);
        assertEquals("cancelled", heard.next());
        assertNull(scanner.runningJob());
        assertEquals(Arrays.asList("GET /lswebapi/jobs", "POST /LS-webservice/servletgui/send/guiActionContainer"),
                scanner.requests.subList(scanner.requests.size() - 2, scanner.requests.size()));
    }

    @Test
    public void aLowBatteryOrAFullDiskIsRefused() throws Exception {
        // A charge level of 5 is refused. At 80 the next check fails on 1 GiB of free space, which
        // is below the 2 GB minimum in its message.
        scanner.chargeLevel = 5;
        job.getScanListener().retryScan(job, heard, null);
        assertEquals("unstart 电池没电", heard.next());
        scanner.chargeLevel = 80;
        scanner.freeSpace = 1L << 30;
        job.getScanListener().retryScan(job, heard, null);
        assertEquals("unstart SD卡剩余不足2GB", heard.next());
    }
}
