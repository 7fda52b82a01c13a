/*
 * Tests PanoramaCameraManager against an HTTP camera server started once for the class on a
 * temporary card folder. Each test covers one area: opening and closing per connect type, captures
 * and resolutions, or file downloads. setUp initializes the SDK, and tearDown destroys every
 * camera and clears callbacks and the capture listener, because the managers are shared between
 * tests. Callbacks are recorded by proxies into events as method name plus arguments. Main-looper
 * work is flushed with idle before events or results are checked.
 */
package com.zalsario.panorama.android.sdk.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.zalsario.panorama.android.sdk.callback.PanoramaCallBackFunction;
import com.zalsario.panorama.android.sdk.callback.PanoramaCameraChangedCallback;
import com.zalsario.panorama.android.sdk.callback.PanoramaCaptureStatusListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.camera.CameraHttpServer;

@RunWith(RobolectricTestRunner.class)
public class PanoramaCameraManagerTest {

    /**
     * Shared by the whole class; the download test writes its served file here.
     */
    private static File card;
    private static CameraHttpServer server;

    @Rule
    public TemporaryFolder downloads = new TemporaryFolder();

    private final PanoramaCameraManager manager = PanoramaCameraManager.getInstance();
    private final List<String> events = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Each call is recorded as name plus deepToString of its arguments, e.g.
        // "onCameraStorageChanged [100, 512]", and an empty array argument prints as "[[]]"; the
        // handler returns add's Boolean, which void callbacks ignore.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type},
                (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : " " + Arrays.deepToString(args))));
    }

    /** The camera's HTTP server on a free loopback port, named by the settings the SDK reads. */
    @BeforeClass
    public static void startCamera() throws Exception {
        card = Files.createTempDirectory("card").toFile();
        server = new CameraHttpServer(0, card);
        server.start();
        // Global properties read by the SDK, cleared again in stopCamera.
        System.setProperty("camera.host", "127.0.0.1");
        System.setProperty("camera.port", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopCamera() {
        server.stop();
        System.clearProperty("camera.host");
        System.clearProperty("camera.port");
    }

    @Before
    public void setUp() {
        PanoramaCameraSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Destroying every camera makes the next openCamera start from none, and clearing the
        // callbacks keeps earlier tests' recorders from receiving later events.
        for (BaseCamera camera : CameraManager.getInstance().cameras) {
            CameraManager.getInstance().destroyCamera(camera);
        }
        InstaCameraManager.getInstance().cameraChangedCallbacks.clear();
        manager.setCaptureStatusListener(null);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, then fails if the
        // condition still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void openCloseOnEachConnectTypeAndTheStatusReachesTheCallbacks() {
        manager.registerCameraChangedCallback(recorder(PanoramaCameraChangedCallback.class));
        for (int type : new int[]{PanoramaCameraManager.CONNECT_TYPE_USB, PanoramaCameraManager.CONNECT_TYPE_WIFI,
                PanoramaCameraManager.CONNECT_TYPE_BLE}) {
            // Each open switches the reported connect type, even with a camera already open.
            manager.openCamera(type);
            assertEquals(type, manager.getCameraConnectedType());
        }
        // the configuration keeps one connect type open
        assertEquals(1, CameraManager.getInstance().cameras.size());
        // Fields set directly on the camera; the idle after them delivers the resulting events.
        BaseCamera camera = CameraManager.getInstance().getPrimaryActiveCamera(false);
        camera.batteryLevel = 64;
        camera.storageFreeSpace = 100;
        camera.storageTotalSpace = 512;
        camera.cameraType = CameraType.X4.type;
        shadowOf(Looper.getMainLooper()).idle();

        // Only the last five events are compared because the three opens produced more before
        // them.
        assertEquals(Arrays.asList("onCameraStatusChanged [false]", "onCameraStatusChanged [true]",
                "onCameraSDCardStateChanged [true]", "onCameraStorageChanged [100, 512]", "onCameraBatteryUpdate [64, false]"),
                events.subList(events.size() - 5, events.size()));
        assertTrue(manager.isSdCardEnabled());
        assertEquals(64, manager.getCameraCurrentBatteryLevel());
        assertEquals(100, manager.getCameraStorageFreeSpace());
        assertEquals(512, manager.getCameraStorageTotalSpace());
        assertEquals("X4", manager.getCameraType());

        events.clear();
        // Closing yields exactly one event, status false, and connect type NONE.
        manager.closeCamera();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PanoramaCameraManager.CONNECT_TYPE_NONE, manager.getCameraConnectedType());
        assertEquals(Arrays.asList("onCameraStatusChanged [false]"), events);
    }

    @Test
    public void capturesSwitchToPanoramaModeWithACardAndReportTheirStatus() {
        manager.registerCameraChangedCallback(recorder(PanoramaCameraChangedCallback.class));
        manager.setCaptureStatusListener(recorder(PanoramaCaptureStatusListener.class));
        manager.openCamera(PanoramaCameraManager.CONNECT_TYPE_WIFI);
        BaseCamera camera = CameraManager.getInstance().getPrimaryActiveCamera(false);
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();

        // Starting an HDR recording sets both the sensor mode and focusSensor to 3 and the capture
        // type to HDR_RECORD.
        manager.startHDRRecord();
        assertEquals(3, camera.getCameraSensorMode());
        assertEquals(3, camera.focusSensor);
        assertEquals(BaseCamera.CaptureType.HDR_RECORD, camera.captureType);
        manager.stopHDRRecord();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCameraSensorModeChanged [3]", "onCaptureWorking", "onCaptureFinish [[]]"), events);

        // without a card the mode stays, and the time-lapse runs in it
        camera.sdCardState = 1;
        // Mode set to 1 here so the assertion below can show it was not switched.
        camera.controller.cameraSensorMode = 1;
        manager.startTimeLapse();
        manager.setTimeLapseInterval(PanoramaCameraManager.INTERVAL_MS_500);
        assertEquals(1, camera.getCameraSensorMode());
        assertEquals(BaseCamera.CaptureType.TIMELAPSE, camera.captureType);
        assertEquals(500, camera.timelapseIntervalMs);
        // Stopping an HDR recording while a time-lapse runs leaves the time-lapse going.
        manager.stopHDRRecord();
        assertEquals(BaseCamera.CaptureType.TIMELAPSE, camera.captureType);
        manager.stopTimeLapse();
        assertEquals(BaseCamera.CaptureType.IDLE, camera.captureType);
        shadowOf(Looper.getMainLooper()).idle();
        // The time-lapse adds only working and finish events, with no sensor-mode change.
        assertEquals(Arrays.asList("onCameraSensorModeChanged [3]", "onCaptureWorking", "onCaptureFinish [[]]",
                "onCaptureWorking", "onCaptureFinish [[]]"), events);

        // After 25 and then 24, entry 9 still reads 25 fps, so the 24 call leaves it unchanged,
        // while 30 is applied.
        manager.setResolutionToCamera(25);
        manager.setResolutionToCamera(24);
        VideoResolution resolution = camera.videoResolutions.get(9);
        assertEquals(Arrays.asList(5760, 2880, 25), Arrays.asList(resolution.width, resolution.height, resolution.fps));
        manager.setResolutionToCamera(30);
        assertEquals(30, camera.videoResolutions.get(9).fps);
    }

    @Test
    public void downloadsACameraFileWithProgressAndAMissingOneIsAnError() throws Exception {
        byte[] video = new byte[300_000];
        // A fixed seed gives the same non-zero bytes every run, so the byte comparison catches any
        // corrupted or truncated download.
        new Random(7).nextBytes(video);
        File served = new File(card, "DCIM/Camera01/VID_20240102_030405_00_001.insv");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), video);
        List<Progress> progress = new ArrayList<>();
        List<Response<File>> results = new ArrayList<>();
        PanoramaCallBackFunction callback = new PanoramaCallBackFunction() {
            @Override
            public void downloadProgress(Progress p) {
                progress.add(p);
            }

            @Override
            public void onError(Response<File> response) {
                results.add(response);
            }

            @Override
            public void onSuccess(Response<File> response) {
                results.add(response);
            }
        };

        manager.setFileSync(served.getName(), downloads.getRoot().getPath(), callback);
        until(() -> results.size() == 1);
        assertArrayEquals(video, Files.readAllBytes(results.get(0).body().toPath()));
        // The last progress report must be complete, exactly 1.
        assertEquals(1f, progress.get(progress.size() - 1).fraction, 0f);

        // A file the server lacks goes to onError with code 404, no body, and no partial file left
        // in the download folder.
        manager.setFileSync("VID_missing.insv", downloads.getRoot().getPath(), callback);
        until(() -> results.size() == 2);
        assertEquals(404, results.get(1).code());
        assertNull(results.get(1).body());
        assertFalse(new File(downloads.getRoot(), "VID_missing.insv").exists());
    }
}
