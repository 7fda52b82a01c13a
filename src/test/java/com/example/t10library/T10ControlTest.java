/*
 * Drives the scanner control object against the server of its ScannerRig base class and checks the
 * outcomes through the rig's events and progress lists. It covers connecting, rejected and failing
 * connects, scan parameters, a full scan, a stopped scan, disk and tilt checks, disconnect, format
 * and shutdown. Between steps, until waits for a condition, because replies arrive asynchronously.
 * MmsControlHelper is a singleton, and the tests use it to query the server's settings and files
 * directly.
 */
package com.example.t10library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.example.t10library.mms_rpc.common.data.mms.base.SensorConfigId;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorSetting;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsAcqInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsFileManger;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsStatus;
import com.example.t10library.mms_rpc.proxy.mms.RpcProxy;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsResult;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;
import com.example.t10library.sensors_control.MmsControlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class T10ControlTest extends ScannerRig {
    /**
     * The singleton helper gives direct queries that bypass the control's own methods.
     */
    private final MmsControlHelper helper = MmsControlHelper.getInstance();

    @Test
    public void connectReportsTheSerialNumber() {
        connect();
        assertEquals(SN, control.getSN());
        assertTrue(control.m_connected);
        assertEquals(MmsState.MMS_STATE_IDLE, control.state());
    }

    @Test
    public void connectIsRejectedWhileAnotherClientHoldsTheScanner() throws Exception {
        RpcProxy other = new RpcProxy();
        // A second proxy connects first and holds the scanner, so the control's own connect must
        // be rejected.
        assertEquals(MmsResult.MMS_RES_OK, other.startProxy("127.0.0.1", server.getPort(), (byte) 1));
        control.connect(onConnect);
        until(() -> events.contains("rejected"));
        other.stopProxy();
        assertFalse(control.m_connected);
    }

    @Test
    public void everyConnectFailureReachesTheCaller() throws Exception {
        server.version = "1.0"; // incompatible with the client's 0.1
        control.connect(onConnect);
        until(() -> events.contains("failed"));

        server.version = "0.1"; // the sensors are shut down: the handshake passes, the status query times out
        RpcProxy other = new RpcProxy();
        other.startProxy("127.0.0.1", server.getPort(), (byte) 1);
        // With the sensors shut down by the other client, the control's status query after the
        // handshake gets no answer.
        assertEquals(MmsResult.MMS_RES_OK, other.shutdown().first);
        other.disconnectService();
        other.stopProxy();
        // The list is cleared so that the earlier "failed" event cannot satisfy the next wait.
        events.clear();
        control.connect(onConnect);
        until(() -> events.contains("failed"));

        server.close(); // nothing listens
        // Waits for the library to settle before retrying against a closed server.
        until(ScannerRig::libraryIdle);
        events.clear();
        control.connect(onConnect);
        until(() -> events.contains("failed"));
        // None of the three attempts may report success.
        assertFalse(events.contains("connected"));
    }

    @Test
    public void scanParametersAreSet() {
        connect();
        // Returns true once the server accepts the parameters.
        assertTrue(control.setScanParam(0, 45));
        SensorSetting query = new SensorSetting();
        query.Sid.setId(server.board);
        query.Cid.setId(SensorConfigId.MAKE_SCID((byte) 0, (byte) 4, (short) 0));
        SensorSetting set = helper.MmsQuerySetting(query);
        // Successive reads advance through the setting's chunk: the float 45, then the float 6,
        // then an int 0.
        assertEquals(45f, set.Chunk.read(0f), 0f);
        assertEquals(6f, set.Chunk.read(0f), 0f);
        assertEquals(0, set.Chunk.read(0));
    }

    @Test
    public void scanRunsTo360DegreesAndFinishesOnce() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is forced so that the scan request's GMT offset is known; the assertion below
        // expects 8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            connect();
            control.setScanParam(0, 45);
            scan("site1");
        } finally {
            TimeZone.setDefault(zone);
        }
        // Waits until the scan has run to its end and the scanner is back to idle.
        until(() -> control.state() == MmsState.MMS_STATE_IDLE);
        assertTrue(events.contains("start true"));
        // Exactly one successful finish is reported, and the finished event with code 2 never
        // appears.
        assertEquals(1, Collections.frequency(events, "finished 0"));
        assertFalse(events.contains("finished 2"));
        assertEquals(100f, progress.get(progress.size() - 1), 0f);
        // The progress values never go backwards, and the last one is 100.
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1));
        // The scan path is the project name followed by a numbered station folder.
        assertEquals("site1/site1_01/", control.m_ScanPath);
        assertEquals("site1", new String(server.scan().ProjectName, StandardCharsets.UTF_8));
        assertEquals(8, server.scan().GMTnumber);
        assertEquals(1, server.scan().FindNorth);
    }

    @Test
    public void aScanPathReportWithoutAStationFileKeepsThePath() {
        MmsAcqInfo info = new MmsAcqInfo();
        info.AcqTimePos = 3;
        info.FileSizeMap.put("site1.txt".getBytes(StandardCharsets.UTF_8), 1L);
        // A path report for message 18 that only lists "site1.txt" leaves m_ScanPath unset.
        control.m_recvier.handleMessage(Message.obtain(control.m_recvier, 18, info));
        assertNull(control.m_ScanPath);
    }

    @Test
    public void scanIsRefusedWithoutDiskOrWhenTilted() {
        connect();
        // No disk gives udiskstate 0, and startScan answers "nodisk 0".
        server.disk(false, 0);
        until(() -> control.udiskstate == 0);
        control.startScan("site1", 0, onScan);
        assertEquals("nodisk 0", events.get(events.size() - 1));

        // A 100 MiB disk gives state 2, which also refuses the scan.
        server.disk(true, 100 * 1024 * 1024);
        until(() -> control.udiskstate == 2);
        control.startScan("site1", 0, onScan);
        assertEquals("nodisk 2", events.get(events.size() - 1));

        // A 4 GiB disk (1L << 32 bytes) gives state 1, but a tilt of 5 shows up as WTUbubble_x -5
        // and the scan is refused as tilted.
        server.disk(true, 1L << 32);
        server.tilt(0f, 5f);
        until(() -> control.udiskstate == 1 && control.WTUbubble_x == -5f);
        control.startScan("site1", 0, onScan);
        assertEquals("tilt", events.get(events.size() - 1));
        // The refused scan never reaches the server.
        assertNull(server.scan());
    }

    @Test
    public void stopScanEndsTheRecording() {
        connect();
        control.setScanParam(1, 225);
        control.startScan("site2", 0, onScan);
        // Waits for progress above zero so that the stop arrives in the middle of the recording.
        until(() -> !progress.isEmpty() && progress.get(progress.size() - 1) > 0);
        control.stopScan(onStop);
        until(() -> control.state() == MmsState.MMS_STATE_IDLE);
        assertTrue(events.contains("stop true"));
        // A stopped scan never reports a successful finish.
        assertFalse(events.contains("finished 0"));
    }

    @Test
    public void disconnectClosesTheLink() {
        connect();
        control.disConnect(onDisconnect);
        until(() -> events.contains("disconnected") && !control.isRpcConnected() && !control.m_connected);
    }

    @Test
    public void serviceInfoFormatAndShutdown() {
        connect();
        // The server reports its service version as "1.1.1".
        assertEquals("1.1.1", new String(helper.MmsQueryServiceInfo().Version, StandardCharsets.UTF_8));
        control.initSensor();

        control.setScanParam(0, 45);
        scan("site3");
        MmsFileManger list = new MmsFileManger();
        list.OpMode = 0;
        // After one scan, the file list with OpMode 0 holds exactly one entry; format must empty
        // it.
        assertEquals(1, helper.MmsQueryFileManger(list).FileList.size());
        control.format();
        // proxyfinished is already true once format returns.
        assertTrue(helper.proxyfinished);
        assertEquals(0, helper.MmsQueryFileManger(list).FileList.size());
        MmsStatus status = helper.MmsQueryFullStatus();
        // After format the whole disk is free again.
        assertEquals(status.DiskTotal, status.DiskAvailable);

        control.shutdown();
        assertTrue(helper.isShutdown());
        // The shutdown also ends the link: the control loses its RPC connection and the server
        // closes.
        until(() -> !control.isRpcConnected() && server.isClosed());
    }
}
