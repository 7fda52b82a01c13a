/*
 * A runnable demonstration of the camera SDK. It starts an HTTP camera server over a temporary
 * card folder holding one video, opens the camera over Wi-Fi, and prints the status the manager
 * reports. It then downloads the video with quarter-step progress lines and closes the camera,
 * with a proxy printing every camera event. main runs the nested Run class through JUnitCore so it
 * gets the Robolectric Android environment, prints any failure traces, and exits with 0 only when
 * the run succeeded. The callbacks and the wait loop share the done and quarter fields.
 */
package com.zalsario.panorama.android.sdk.camera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.zalsario.panorama.android.sdk.callback.PanoramaCallBackFunction;
import com.zalsario.panorama.android.sdk.callback.PanoramaCameraChangedCallback;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import standin.camera.CameraHttpServer;

/**
 * The camera SDK's example (not a test): init, open the camera stand-in over Wi-Fi, read its status,
 * download a file from its card, close it, printing each camera event. Start (see README):
 * mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.zalsario.panorama.android.sdk.camera.PanoramaCameraExample
 */
public class PanoramaCameraExample {
    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner, which reads it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        /**
         * done is set by onError or onSuccess and ends the wait loop; quarter counts how many
         * quarters of the download have been printed.
         */
        private boolean done;
        private int quarter;

        @Test
        public void run() throws Exception {
            // the camera: a card holding one video, its HTTP server on a free loopback port
            File card = Files.createTempDirectory("camera-card").toFile();
            File video = new File(card, "DCIM/Camera01/VID_20240102_030405_00_001.insv");
            video.getParentFile().mkdirs();
            // 200,000 zero bytes: only the size matters for the progress and the printed length.
            Files.write(video.toPath(), new byte[200_000]);
            // Port 0 lets the server take any free port, which port() reads back for the
            // properties below.
            CameraHttpServer server = new CameraHttpServer(0, card);
            server.start();
            // The SDK takes the camera's address from these properties, so they must be set before
            // openCamera.
            System.setProperty("camera.host", "127.0.0.1");
            System.setProperty("camera.port", String.valueOf(server.port()));
            System.out.println("camera stand-in on 127.0.0.1:" + server.port());

            PanoramaCameraSDK.init(RuntimeEnvironment.getApplication());
            PanoramaCameraManager manager = PanoramaCameraManager.getInstance();
            // A dynamic proxy implements every callback method by printing its name and arguments;
            // returning null suits the void callbacks.
            manager.registerCameraChangedCallback((PanoramaCameraChangedCallback) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class[]{PanoramaCameraChangedCallback.class}, (proxy, method, a) -> {
                        System.out.println("  event " + method.getName() + (a == null ? "" : " " + Arrays.asList(a)));
                        return null;
                    }));
            manager.openCamera(PanoramaCameraManager.CONNECT_TYPE_WIFI);
            // what the device reports about itself
            BaseCamera camera = CameraManager.getInstance().getPrimaryActiveCamera(false);
            // These fields are written directly after openCamera, and the idle below runs the
            // main-looper work that reports them to the callback.
            camera.cameraType = CameraType.X4.type;
            camera.batteryLevel = 87;
            camera.storageFreeSpace = card.getUsableSpace();
            camera.storageTotalSpace = card.getTotalSpace();
            System.out.println("open camera over Wi-Fi");
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("connected type " + manager.getCameraConnectedType() + ", type " + manager.getCameraType()
                    + ", SD card " + manager.isSdCardEnabled() + ", battery " + manager.getCameraCurrentBatteryLevel()
                    + " %, storage " + manager.getCameraStorageFreeSpace() + " of " + manager.getCameraStorageTotalSpace() + " bytes free");

            File downloads = Files.createTempDirectory("downloads").toFile();
            manager.setFileSync(video.getName(), downloads.getPath(), new PanoramaCallBackFunction() {
                @Override
                public void downloadProgress(Progress progress) {
                    // Prints once per quarter crossed: with quarter 0, fraction 0.3 gives 1.2 ≥ 1,
                    // prints and sets quarter to 1; 0.45 gives 1.8 < 2 and is skipped; 0.5 gives 2
                    // ≥ 2 and prints again.
                    if (progress.fraction * 4 >= quarter + 1) {
                        quarter = (int) (progress.fraction * 4);
                        System.out.println("  progress " + progress.currentSize + " of " + progress.totalSize);
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    System.out.println("  error " + response.code() + ": " + response.getException());
                    done = true;
                }

                @Override
                public void onSuccess(Response<File> response) {
                    System.out.println("  downloaded " + response.body() + ", " + response.body().length() + " bytes");
                    done = true;
                }
            });
            // Waits at most 1000 rounds of idling the main looper plus 10 ms, so download
            // callbacks posted there can run; closing goes ahead even if no result arrived.
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            manager.closeCamera();
            System.out.println("close camera");
            shadowOf(Looper.getMainLooper()).idle();
            // Stopped last, after the close events have been processed.
            server.stop();
        }
    }
}
