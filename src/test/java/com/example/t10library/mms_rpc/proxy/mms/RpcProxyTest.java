/*
 * Drives RpcProxy through one session against the rig's server: start and connect, a position
 * written then read back, each query and a few controls, then disconnect, terminal service and
 * stop.
 */
package com.example.t10library.mms_rpc.proxy.mms;

import static org.junit.Assert.assertEquals;

import com.example.t10library.ScannerRig;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.MapLoction;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorMagic;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcProxyTest extends ScannerRig {
    @Test
    public void positionsAndControls() throws Exception {
        RpcProxy proxy = new RpcProxy();
        // The byte argument is passed as 1; each call's result is checked against MMS_RES_OK.
        assertEquals(MmsResult.MMS_RES_OK, proxy.startProxy("127.0.0.1", server.getPort(), (byte) 1));
        assertEquals(MmsResult.MMS_RES_OK, proxy.connect().first);
        MapLoction here = new MapLoction();
        // SaveLoction is set so the position is stored, which lets the following queryPosition
        // calls read back these exact values.
        here.SaveLoction = true;
        here.Longitude = 116.4;
        here.Latitude = 39.9;
        assertEquals(MmsResult.MMS_RES_OK, proxy.mapLoction(here).first);
        // A delta of 0 requires an exact round trip of the double.
        assertEquals(116.4, proxy.queryPosition().second.Dat.Data.Longitude, 0);
        assertEquals(39.9, proxy.queryPosition().second.Dat.Data.Latitude, 0);
        // The server is tilted to a roll of 1.5 and a second value of -2; only the roll is read
        // back here.
        server.tilt(1.5f, -2f);
        assertEquals(1.5f, proxy.queryOrientation().second.Dat.Data.Roll, 0);
        assertEquals("ok", new String(proxy.queryPosState().second.Dat.Data.StateImu));
        assertEquals(MmsResult.MMS_RES_OK, proxy.queryVelocity().first);
        assertEquals(MmsResult.MMS_RES_OK, proxy.queryDistance().first);
        assertEquals(MmsResult.MMS_RES_OK, proxy.queryDop().first);
        assertEquals(0, proxy.querySatallites().second.Dat.Data.size());
        assertEquals(MmsResult.MMS_RES_OK, proxy.queryAcqIno().first);
        SensorMagic magic = new SensorMagic();
        // The magic request is aimed at the server's board; the answer's chunk holds 1 at byte 0.
        magic.Sid.setId(server.board);
        assertEquals(1, proxy.querySensorMagic(magic).second.Dat.Chunk.read((byte) 0));
        assertEquals(MmsResult.MMS_RES_OK, proxy.goHome().first);
        assertEquals(MmsResult.MMS_RES_OK, proxy.takePicture().first);
        // Disconnect, terminal service and stopProxy run in that order to end the session.
        assertEquals(MmsResult.MMS_RES_OK, proxy.disconnect().first);
        assertEquals(MmsResult.MMS_RES_OK, proxy.terminalService().first);
        proxy.stopProxy();
    }
}
