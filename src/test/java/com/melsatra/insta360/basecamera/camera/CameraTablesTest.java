/*
 * Checks the lookup tables the camera layer uses: which options a camera type offers for each
 * connection type, how camera error codes map into the app's range, and which camera type a Wi-Fi
 * SSID names. The last test drives BaseCamera.fetchAllOptions through a BaseCameraController
 * configured via its public fields (sensor modes, option keys and per-mode options). It then reads
 * back which modes were fetched and what the callback received.
 */
package com.melsatra.insta360.basecamera.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsatra.onecamera.MultiPhotoOptions;

import app.camera.sync.CameraCapabilities;
import app.camera.sync.error.CameraErrors;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraTablesTest {

    @Test
    public void capabilitiesFollowTheCameraAndConnectType() {
        // ONERS over Wi-Fi gets these option ids in this exact order, while FMG gets an empty
        // array.
        assertArrayEquals(new int[]{1, 6, 7, 2, 9, 12, 17}, new CameraCapabilities(CameraType.ONERS, BaseCamera.ConnectType.WIFI).getOptionIds());
        assertArrayEquals(new int[0], new CameraCapabilities(CameraType.FMG, BaseCamera.ConnectType.WIFI).getOptionIds());
        // Over BLE the keys depend on the camera type: X4 gets three, UNKNOWN gets none. UNKNOWN
        // over Wi-Fi returns CameraErrors' option keys instead.
        assertEquals(Arrays.asList("camera_type", "serial_number", "media_offset"),
                new CameraCapabilities(CameraType.X4, BaseCamera.ConnectType.BLE).getBleOptionKeys());
        assertEquals(Collections.emptyList(), new CameraCapabilities(CameraType.UNKNOWN, BaseCamera.ConnectType.BLE).getBleOptionKeys());
        assertEquals(CameraErrors.getOptionKeys(), new CameraCapabilities(CameraType.UNKNOWN, BaseCamera.ConnectType.WIFI).getBleOptionKeys());
        assertTrue(new CameraCapabilities(CameraType.GO3, BaseCamera.ConnectType.BLE).isSpecialCamera());
        assertFalse(new CameraCapabilities(CameraType.FMG, BaseCamera.ConnectType.BLE).isSpecialCamera());
    }

    @Test
    public void cameraErrorsMapToTheAppRangeAndOthersPassThrough() {
        // -501 and -213 are translated into app codes; -7 has no entry and is returned unchanged.
        assertEquals(-14173, CameraErrors.mapErrorCode(-501));
        assertEquals(-14175, CameraErrors.mapErrorCode(-213));
        assertEquals(-7, CameraErrors.mapErrorCode(-7));
    }

    @Test
    public void cameraTypeComesFromTheLongestMatchingSsidPrefix() {
        // The lower-case "ace pro" name still resolves to IAC2, the longer match, rather than
        // IAC1.
        assertEquals(CameraType.IAC2, CameraWifiPrefix.getCameraWifiPrefixByName("ace pro 0A1B2C.OSC").cameraType);
        assertEquals(CameraType.IAC1, CameraWifiPrefix.getCameraWifiPrefixByName("Ace 0A1B2C.OSC").cameraType);
        assertEquals(CameraType.UNKNOWN, CameraWifiPrefix.getCameraWifiPrefixByName("Office").cameraType);
        // A null name, like an unknown type string below, gives the shared UNKNOWN_PREFIX rather
        // than null.
        assertEquals(CameraWifiPrefix.UNKNOWN_PREFIX, CameraWifiPrefix.getCameraWifiPrefixByName(null));
        // Lookup by type takes the type's name as a string; FMG's prefix keeps its trailing space.
        assertEquals("Flow ", CameraWifiPrefix.getCameraWifiPrefixByCameraType("FMG").prefix);
        assertEquals(CameraWifiPrefix.UNKNOWN_PREFIX, CameraWifiPrefix.getCameraWifiPrefixByCameraType("other"));
    }

    @Test
    public void optionFetchWalksEverySensorModeAndReportsOnce() {
        BaseCameraController controller = new BaseCameraController();
        BaseCamera camera = new BaseCamera(BaseCamera.ConnectType.WIFI, controller);
        List<Integer> results = new ArrayList<>();

        // With the controller's defaults, a fetch reports 0 exactly once.
        camera.fetchAllOptions(results::add);
        assertEquals(Collections.singletonList(0), results);

        // In single-sensor mode the fetch goes through each sensor mode in copyQueue and fetches
        // the listed keys for each.
        controller.singleSensorMode = true;
        controller.copyQueue.sensorModes = new int[]{1, 2, 3};
        controller.copyQueue.optionKeys = Collections.singletonList("photo_sub_mode");
        controller.sensorOptions.put(1, new MultiPhotoOptions());
        controller.sensorOptions.put(2, new MultiPhotoOptions());
        controller.sensorOptions.put(3, new MultiPhotoOptions());
        camera.fetchAllOptions(results::add);
        // The walk over modes 1, 2 and 3 still adds only one result, 0.
        assertEquals(Arrays.asList(0, 0), results);
        assertEquals(Arrays.asList(1, 2, 3), controller.fetchedSensorModes);

        // a mode without options ends the walk with that error
        controller.sensorOptions.remove(2);
        // Cleared so this walk's modes can be read alone; results is kept, so the new entry
        // appends after the two zeros.
        controller.fetchedSensorModes.clear();
        camera.fetchAllOptions(results::add);
        assertEquals(Arrays.asList(0, 0, -1), results);
        // Mode 2 has no options, so the walk stops after trying it and mode 3 is never fetched;
        // the single result is -1.
        assertEquals(Arrays.asList(1, 2), controller.fetchedSensorModes);
    }
}
