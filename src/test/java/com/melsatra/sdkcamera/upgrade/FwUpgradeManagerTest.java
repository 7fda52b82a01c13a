/*
 * Runs a firmware upgrade against a local camera HTTP server that stores uploads in a temporary
 * card folder. setUp points the SDK at that server through system properties and captures the
 * upgrade's AsyncTask work in a list instead of running it. It also opens a camera set up as an X3
 * at 50 percent battery, with a 640 KiB random firmware file. runTasks executes the captured work
 * and idles the main looper so listener calls posted there arrive. tearDown undoes the properties,
 * closes the camera and clears the singleton's task so the next test starts idle.
 */
package com.melsatra.sdkcamera.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.sdkcamera.InstaCameraSDK;
import com.melsatra.sdkcamera.camera.InstaCameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import standin.camera.CameraHttpServer;

@RunWith(RobolectricTestRunner.class)
public class FwUpgradeManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FwUpgradeManager upgrades = FwUpgradeManager.getInstance();
    private final List<String> events = new ArrayList<>();
    /**
     * Records each listener call as the method name followed by its arguments, if any.
     */
    private final FwUpgradeListener recorder = (FwUpgradeListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{FwUpgradeListener.class},
            (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : " " + Arrays.asList(args))));
    /** The upload tasks, run on the test's thread when the test says. */
    private final List<Runnable> tasks = new ArrayList<>();
    private CameraHttpServer server;
    private BaseCamera camera;
    private File firmware;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, which port() reports to the properties below.
        server = new CameraHttpServer(0, folder.newFolder("card"));
        server.start();
        System.setProperty("camera.host", "127.0.0.1");
        System.setProperty("camera.port", String.valueOf(server.port()));
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        InstaCameraSDK.init(RuntimeEnvironment.getApplication());
        // over USB the upload takes the default route; over Wi-Fi it binds to the Wi-Fi network, which
        // Robolectric's Network cannot open (its DNS needs the platform's own InetAddress)
        InstaCameraManager.getInstance().openCamera(1);
        camera = CameraManager.getInstance().getPrimaryActiveCamera(false);
        camera.cameraType = CameraType.X3.type;
        camera.batteryLevel = 50;
        firmware = folder.newFile("X3FW.bin");
        byte[] image = new byte[655_360];
        // The fixed seed makes the firmware bytes identical on every run.
        new Random(3).nextBytes(image);
        Files.write(firmware.toPath(), image);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("camera.host");
        System.clearProperty("camera.port");
        InstaCameraManager.getInstance().closeCamera();
        upgrades.upgradeTask = null;
    }

    private void runTasks() {
        // Removing from the front runs tasks in the order queued, including any that a running
        // task adds.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upgradeUploadsTheFirmwareToTheCameraWithProgress() throws Exception {
        upgrades.startUpgrade(firmware.getPath(), recorder);
        runTasks();

        // The 0.4 steps match 262144 bytes of the 655360-byte file; the third step stops at 1.0,
        // and another 1.0 comes before success.
        assertEquals(Arrays.asList("onUpgradeProgress [0.0]", "onUpgradeProgress [0.4]",
                "onUpgradeProgress [0.8]", "onUpgradeProgress [1.0]", "onUpgradeProgress [1.0]",
                "onUpgradeSuccess"), events);
        // The card copy must match the local file byte for byte, under the same name.
        assertArrayEquals(Files.readAllBytes(firmware.toPath()), Files.readAllBytes(new File(server.card, "X3FW.bin").toPath()));
        assertFalse(upgrades.isUpgrading());
    }

    @Test
    public void lowBatteryIsRefusedUnlessCharging() {
        camera.batteryLevel = 12;
        upgrades.startUpgrade(firmware.getPath(), recorder);
        // At 12 percent the start fails at once with -1002 and queues no task.
        assertEquals(Arrays.asList("onUpgradeFail [-1002, camera low power]"), events);

        camera.charging = true;
        upgrades.startUpgrade(firmware.getPath(), recorder);
        // Charging lifts the battery check, so the upload is queued, though not yet run.
        assertEquals(1, tasks.size());
    }

    @Test
    public void cancelEndsTheUpgradeAndASecondStartDoesNotReplaceIt() {
        upgrades.startUpgrade(firmware.getPath(), recorder);
        Object running = upgrades.upgradeTask;
        // A second start while the first is pending leaves the first task in place.
        upgrades.startUpgrade(firmware.getPath(), null);
        assertSame(running, upgrades.upgradeTask);

        // Cancelling before the queued upload runs means runTasks delivers only onUpgradeCancel,
        // and nothing reaches the card.
        upgrades.cancelUpgrade();
        runTasks();
        assertEquals(Arrays.asList("onUpgradeCancel"), events);
        assertFalse(new File(server.card, "X3FW.bin").exists());
        assertFalse(upgrades.isUpgrading());
    }
}
