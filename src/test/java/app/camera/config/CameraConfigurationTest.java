/*
 * Tests the wiring between the CameraManager singleton, a CameraConfiguration built on the
 * InstaCameraManager singleton, and CameraEventRelay, which forwards camera events to registered
 * ICameraChangedCallback listeners. A dynamic proxy records each callback as its method name plus
 * its arguments, so assertions check the exact order and values. Both managers are singletons, so
 * tearDown clears the cameras, the configuration and the callbacks after every test. The relay
 * posts to the main looper, so nothing is recorded until the test idles it.
 */
package app.camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraConfigurationTest {

    private final InstaCameraManager instaCameraManager = InstaCameraManager.getInstance();
    private final List<String> events = new ArrayList<>();
    /**
     * Each call is recorded as its name, followed by the argument list when there is one. args is
     * null for methods without parameters.
     */
    private final ICameraChangedCallback recorder = (ICameraChangedCallback) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{ICameraChangedCallback.class},
            (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : " " + Arrays.asList(args))));

    @After
    public void tearDown() {
        CameraManager.getInstance().cameras.clear();
        CameraManager.getInstance().configuration = null;
        instaCameraManager.cameraChangedCallbacks.clear();
    }

    /**
     * Each camera gets its own controller. The connect type is the only thing that varies between
     * tests.
     */
    private static BaseCamera camera(BaseCamera.ConnectType type) {
        return new BaseCamera(type, new BaseCameraController());
    }

    @Test
    public void openingACameraKeepsOnlyItsConnectType() {
        CameraConfiguration configuration = new CameraConfiguration(instaCameraManager);
        CameraManager.getInstance().configuration = configuration;
        BaseCamera ble = camera(BaseCamera.ConnectType.BLE);
        BaseCamera wifi = camera(BaseCamera.ConnectType.WIFI);
        // Opening a camera with a different connect type drops the one opened before, so only the
        // wifi camera remains.
        CameraManager.getInstance().openCamera(ble);
        CameraManager.getInstance().openCamera(wifi);

        assertEquals(Collections.singletonList(wifi), CameraManager.getInstance().cameras);
        // A fresh configuration supports no FMG camera and authorizes no serial.
        assertFalse(configuration.getSupportCamera().contains(CameraType.FMG));
        assertFalse(configuration.isAuthorized("SN1"));
    }

    @Test
    public void cameraEventsReachTheRegisteredCallbacksOnTheMainThread() {
        BaseCamera camera = camera(BaseCamera.ConnectType.WIFI);
        // The relay reads these fields when it pushes battery and storage events.
        camera.batteryLevel = 80;
        camera.charging = true;
        camera.storageFreeSpace = 10;
        camera.storageTotalSpace = 64;
        CameraManager.getInstance().cameras.add(camera);
        instaCameraManager.registerCameraChangedCallback(recorder);
        CameraEventRelay relay = new CameraEventRelay(instaCameraManager);

        relay.onCameraBatteryUpdate(camera);
        // Two SD card changes are sent, but only one SD card callback, reporting false, is
        // expected after idling.
        relay.onCameraSDCardStateChanged(camera, 2, 3);
        relay.onCameraSDCardStateChanged(camera, 0, 2);
        // Delivery is posted to the main looper, so nothing arrives before it runs.
        assertEquals(Collections.emptyList(), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCameraBatteryUpdate [80, true]", "onCameraSDCardStateChanged [false]"), events);

        // the camera became ready: its options are fetched again, then its state is pushed
        events.clear();
        camera.cameraStatus = BaseCamera.CameraStatus.READY;
        // Reaching READY pushes the status as true, then the SD card state, the storage (10 free
        // of 64) and the battery (80, charging).
        relay.onCameraStatusChanged(camera, BaseCamera.CameraStatus.IDLE, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCameraStatusChanged [true]", "onCameraSDCardStateChanged [true]",
                "onCameraStorageChanged [10, 64]", "onCameraBatteryUpdate [80, true]"), events);

        events.clear();
        camera.cameraStatus = BaseCamera.CameraStatus.ERROR;
        // The ERROR status reports false and then passes the given code to onCameraConnectError.
        relay.onCameraStatusChanged(camera, BaseCamera.CameraStatus.READY, -14004);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCameraStatusChanged [false]", "onCameraConnectError [-14004]"), events);
    }
}
