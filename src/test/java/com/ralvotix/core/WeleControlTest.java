/*
 * Calls WeleControl's status and job methods directly under Robolectric. setUp runs WeleCore.init
 * and tolerates the Error thrown when the scanner database can't open, so each test sees whatever
 * state init reached. The first test sets the Wi-Fi, licence, upload queue and recovery state by
 * hand and reads back the matching answers. The second shows which record, upload and repair calls
 * end in a LinkageError.
 */
package com.ralvotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralvotix.core.db.entity.doi.SearchId;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.UploadTaskStatus;
import com.ralvotix.core.upload.all.UploadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.LicenseCache;
import unnamed.RecoverTaskManager;
import unnamed.ScanRecoverTask;
import unnamed.UploadTaskManager;

/** WeleControl's status answers, called directly: the SDK's licence gate never opens here. */
@RunWith(RobolectricTestRunner.class)
public class WeleControlTest {
    private final WeleControl control = WeleControl.getInstance();

    @Before
    public void setUp() {
        try {
            WeleCore.init(RuntimeEnvironment.getApplication(), new WeleInitInfo("L-1", "E-1", "H-1"), null);
        } catch (Error databaseCannotOpen) {
            // the first start in this process stops at the scanner database (README)
        }
    }

    @Test
    public void statusAnswersWifiScannerUploadAndCopy() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The shadow WifiInfo gets the SSID and is installed on the WifiManager that getNowWifi
        // reads.
        shadowOf(wifi).setSSID("T10-0042");
        shadowOf((WifiManager) WeleCore.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("T10-0042", control.getNowWifi());

        // connectedScanner follows LicenseCache's initialized flag in both directions.
        LicenseCache.setInitialized(true);
        assertTrue(control.connectedScanner());
        LicenseCache.setInitialized(false);
        assertFalse(control.connectedScanner());

        assertFalse(control.UploadingNow());
        // A single waiting task in UploadTaskManager is enough for UploadingNow to report true;
        // clearTasks resets the queue for the checks below.
        UploadTask task = new UploadTask("S-1", null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, "0", UploadTaskStatus.Waiting, true);
        UploadTaskManager.addTask(task);
        assertTrue(control.UploadingNow());
        UploadTaskManager.clearTasks();

        // a repair copy from the T10's SMB share (none here): copying until the copy fails and ends
        assertFalse(control.CopyingNow());
        // Points the copy at the local host, where no SMB share answers, so the copy fails.
        System.setProperty("t10.host", "127.0.0.1");
        FileRecord fileRecord = new FileRecord();
        fileRecord.setFileRecordId("F-1");
        fileRecord.setSmbFileName("scan_001");
        RecoverTaskManager recoveries = RecoverTaskManager.getInstance();
        synchronized (recoveries) { // the copy's end waits for this block
            recoveries.startRecover(new ScanRecoverTask("Epic", "T10", new ScanRecord(), fileRecord));
            // Checked while the monitor is held, so the copy cannot have ended yet.
            assertTrue(control.CopyingNow());
        }
        // Polls every 50 ms for up to 60 seconds, until the failed copy clears the copying state.
        for (long end = System.currentTimeMillis() + 60_000; control.CopyingNow() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertFalse(control.CopyingNow());
    }

    /** The record, upload and repair jobs run until they need the scanner database, which can't open (README). */
    @Test
    public void recordsUploadAndRepairRunUntilTheScannerDatabase() {
        SearchId noQuery = new SearchId();
        // Each of these calls reaches the database and fails with LinkageError, whatever the
        // query.
        assertThrows(LinkageError.class, () -> control.getScanRecordListByAllId(noQuery));
        assertThrows(LinkageError.class, () -> control.deleteScanRecord(noQuery));
        assertThrows(LinkageError.class, () -> control.checkHaveFixData(noQuery));
        assertThrows(LinkageError.class, () -> control.startMixRepairData(noQuery, null));

        List<String> unStarted = new ArrayList<>();
        UploadCallback upload = new UploadCallback() {
            public void onUploadUnStart(String errorMsg) {
                unStarted.add(errorMsg);
            }

            public void onUploadStart(Set<UploadTask> tasks) {
                unStarted.add("started");
            }

            public void onUploadProcess(Set<UploadTask> tasks) {
            }

            public void onUploadFinish(Set<UploadTask> tasks) {
            }
        };
        // A record already at Scanned status gives no new upload, so only onUploadUnStart fires,
        // with the message compared below.
        control.mixUpload(List.of(record("S-1", "Scanned")), upload);
        assertEquals(List.of("无新增上传数据"), unStarted);
        // a copied scan is queued, then its status update needs the database
        assertThrows(LinkageError.class, () -> control.mixUpload(List.of(record("S-2", "Copied")), upload));
        // The Copied record's task stays queued despite the exception.
        assertTrue(control.UploadingNow());
        control.cancelAllUpload(); // no OSS upload began: the task is just dropped
        assertFalse(control.UploadingNow());
        // Cancelling calls no callback, so the list still holds only the first message.
        assertEquals(1, unStarted.size());
    }

    private static ScanRecord record(String id, String status) {
        // Builds a ScanRecord with only its id and status set.
        ScanRecord record = new ScanRecord();
        record.setScanRecordId(id);
        record.setScanRecordStatus(status);
        return record;
    }
}
