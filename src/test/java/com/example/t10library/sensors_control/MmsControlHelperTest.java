package com.example.t10library.sensors_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.t10library.ScannerRig;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorMagicId;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorMagic;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsFileManger;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.MmsSettingBulk;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.SelectedSensorFile;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MmsControlHelperTest extends ScannerRig {
    /**
     * The helper comes from getInstance, not from the rig, and is used directly for every request.
     */
    private final MmsControlHelper helper = MmsControlHelper.getInstance();

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void settingsAndSensorFiles() {
        connect();
        MmsSettingBulk bulk = new MmsSettingBulk();
        bulk.License = bytes("L1");
        bulk.DmiTicks = 500;
        helper.MmsSettingsBulk(bulk);
        // DmiTicks written in the bulk must come back unchanged from the next bulk query.
        assertEquals(500, helper.MmsQuerySettingBulk().DmiTicks);
        // Writing the bulk is also expected to set the control's bool_setscan flag; until polls
        // until it does.
        until(() -> control.bool_setscan);

        assertEquals(2, helper.MmsQuerySensorFiles().Files.size());
        SelectedSensorFile sel = new SelectedSensorFile();
        sel.File = bytes("indoor.cfg");
        helper.MmsSelectedFile(sel);
        assertEquals("indoor.cfg", new String(helper.MmsQuerySensorFiles().SelectedFile, StandardCharsets.UTF_8));
        sel.File = bytes("missing.cfg");
        // An unknown file name must leave the earlier selection in place, as the next assertion
        // shows.
        helper.MmsSelectedFile(sel);
        assertEquals("indoor.cfg", new String(helper.MmsQuerySensorFiles().SelectedFile, StandardCharsets.UTF_8));
    }

    @Test
    public void fileManagerListsAndDeletesStations() {
        connect();
        // Two scans named "p" are recorded, and they are expected to be stored as p_01.mlr and
        // p_02.mlr.
        control.setScanParam(0, 45);
        scan("p");
        // Events of the first scan are discarded before the second starts.
        events.clear();
        scan("p");
        MmsFileManger rq = new MmsFileManger();
        // OpMode 0 only lists the stations.
        rq.OpMode = 0;
        assertEquals(2, helper.MmsQueryFileManger(rq).FileList.size());
        // OpMode 2 deletes the named entries, and the answer lists what remains.
        rq.OpMode = 2;
        rq.FileList.add(bytes("p_01.mlr"));
        MmsFileManger left = helper.MmsQueryFileManger(rq);
        assertEquals(1, left.FileList.size());
        assertEquals("p_02.mlr", new String(left.FileList.get(0), StandardCharsets.UTF_8));
    }

    @Test
    public void emergencyStopAndCommands() {
        connect();
        control.setScanParam(0, 225);
        // The scan must reach the recording state before the stop, or the stop would find nothing
        // to end.
        control.startScan("site", 0, onScan);
        until(() -> control.state() == MmsState.MMS_STATE_RECORDING_SCAN);
        SensorMagic stop = new SensorMagic();
        stop.Sid.setId(server.scanner);
        stop.Mid.setId(SensorMagicId.MAKE_SMID(SensorMagicId.LAYER_SCANNER, SensorMagicId.SCANNER_EMERG_STOP));
        // The request is addressed to the scanner, with a magic id built from the scanner layer
        // and the emergency-stop code.
        helper.MmsMagic(stop);
        until(() -> control.state() == MmsState.MMS_STATE_IDLE);
        // An emergency stop must not be reported as a finished scan.
        assertFalse(events.contains("finished 0"));

        // Each command goes to the control's handler and acts later, so every send is followed by
        // until for the state it should reach. 126 and 127 switch the camera state to 0 and 1. 4
        // starts recording positions and 9 ends it. 5 with "rot" readies the control and 8 returns
        // it to idle.
        control.m_emitterCmd.sendEmptyMessage(126);
        until(() -> control._camerastate == 0);
        control.m_emitterCmd.sendEmptyMessage(127);
        until(() -> control._camerastate == 1);
        control.m_emitterCmd.sendEmptyMessage(4);
        until(() -> control.state() == MmsState.MMS_STATE_RECORDING_POS);
        control.m_emitterCmd.sendEmptyMessage(9);
        until(() -> control.state() == MmsState.MMS_STATE_IDLE);
        control.m_emitterCmd.sendMessage(control.m_emitterCmd.obtainMessage(5, "rot"));
        until(() -> control.state() == MmsState.MMS_STATE_READY);
        control.m_emitterCmd.sendEmptyMessage(8);
        until(() -> control.state() == MmsState.MMS_STATE_IDLE);
        control.m_emitterCmd.sendEmptyMessage(0); // reset, then disconnect
        until(() -> !control.isRpcConnected());
    }
}
