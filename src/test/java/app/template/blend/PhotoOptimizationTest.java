/*
 * Runs the template blend, separated fisheye stitch, HDR and pure-shot runnables against photos in
 * a temporary folder and checks the error code each run returns. The photo helper writes an offset
 * and the camera type X3 into each file. A MediaModule cache path is set inside each test and
 * cleared after it, because the path is static. The second test serves card files over a local
 * HTTP server to check that remote inputs are downloaded first and that the downloaded copies
 * leave the cache empty. The third test maps camera types and lens values to algorithm file names.
 */
package app.template.blend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.http.url.HttpWork;
import app.media.files.AlgoFileResolver;
import app.media.files.RemoteFileDownloader;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;
import com.melsatra.sdkmedia.work.WorkWrapper;

import standin.camera.CameraHttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoOptimizationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The cache path is static module state, so it is cleared here so that later tests do not
        // inherit this test's deleted temporary folder.
        MediaModule.setCachePath(null);
    }

    /**
     * Creates an empty file, stamps the given offset and the X3 camera type into it through
     * ImageAsset, saves it and returns its path.
     */
    private String photo(String name, String offset) throws Exception {
        String path = folder.newFile(name).getPath();
        ImageAsset asset = new ImageAsset(path);
        AssetUtils.setOffset(asset, offset);
        AssetUtils.setCameraType(asset, "X3");
        asset.save();
        return path;
    }

    @Test
    public void runnablesAnswerTheirErrorCodesOnTheAlgorithmStandIns() throws Exception {
        // The cache path is passed with a trailing separator, as in every other test here.
        MediaModule.setCachePath(folder.newFolder("cache") + "/");
        List<String> blended = new ArrayList<>();
        TemplateBlendTask.BlendCallback callback = blended::add;
        // A .jpg photo with offset "o" is refused with -35000.
        assertEquals(-35000, new TemplateBlendTask(new SimpleImageParams(new HttpWork("", new String[]{photo("flat.jpg", "o")})), callback).run());
        // This file is planted in the blender's cache folder so the next run can show that the
        // cache folder is emptied even when the input is missing.
        File leftover = new File(MediaModule.getCacheFolder(), "TemplateBlender/old.jpg");
        assertTrue(leftover.getParentFile().mkdirs() && leftover.createNewFile());
        String missing = new File(folder.getRoot(), "missing.insp").getPath();
        // An input path that does not exist gives -35003.
        assertEquals(-35003, new TemplateBlendTask(new SimpleImageParams(new HttpWork("", new String[]{missing})), callback).run());
        assertFalse(leftover.exists());
        // the engine here takes no offset as valid
        assertEquals(-35001, new TemplateBlendTask(new SimpleImageParams(new HttpWork("", new String[]{photo("pano.insp", "o")})), callback).run());
        // The callback stays silent for every failing blend.
        assertTrue(blended.isEmpty());

        String front = photo("front.jpg", "a");
        String output = new File(folder.getRoot(), "out/pano.jpg").getPath();
        // Nothing listens on port 1 of loopback, so fetching the back image fails with -35002.
        assertEquals(-35002, new SeparatedFisheyeStitchRunnable("http://127.0.0.1:1/back.jpg", front, output).run());
        // A missing local back image gives -35003, the same code the blend task uses for a missing
        // input.
        assertEquals(-35003, new SeparatedFisheyeStitchRunnable(missing, front, output).run());
        // With both images present and carrying offsets, the stitch still returns -35006.
        assertEquals(-35006, new SeparatedFisheyeStitchRunnable(photo("back.jpg", "b"), front, output).run());

        // the HDR merge fails (no engine) and the photo stays as it was
        assertEquals(-1, new GenerateHdrRunnable(new WorkWrapper(new HttpWork("", new String[]{front})), front).run());
        // The front photo is still in place after the failed HDR merge.
        assertTrue(new File(front).exists());

        // A video input gives -35100, while a still photo with the same arguments gives -35101.
        assertEquals(-35100, new GeneratePureShotRunnable(new WorkWrapper(new HttpWork("", new String[]{folder.newFile("VID_1.mp4").getPath()})), output, "algo").run());
        assertEquals(-35101, new GeneratePureShotRunnable(new WorkWrapper(new HttpWork("", new String[]{front})), output, "algo").run());
    }

    @Test
    public void cameraFilesAreDownloadedFirstAndTheCopiesDropped() throws Exception {
        File cache = folder.newFolder("cache");
        MediaModule.setCachePath(cache + "/");
        File card = folder.newFolder("card");
        // Builds the DCIM/Camera01 layout that the local server exposes by URL path.
        assertTrue(new File(card, "DCIM/Camera01").mkdirs());
        Files.write(new File(card, "DCIM/Camera01/back.jpg").toPath(), new byte[]{1, 2, 3});
        // Port 0 picks a free port, and port() reads it back for the URLs.
        CameraHttpServer camera = new CameraHttpServer(0, card);
        camera.start();
        try {
            String url = "http://127.0.0.1:" + camera.port() + "/DCIM/Camera01/";
            // resolveLocalPath downloads the URL under the given root and returns the local path;
            // the bytes must match the served file.
            String local = RemoteFileDownloader.resolveLocalPath(folder.getRoot(), url + "back.jpg");
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(local).toPath()));
            // A 404-style missing file resolves to null.
            assertNull(RemoteFileDownloader.resolveLocalPath(folder.getRoot(), url + "none.jpg"));
            // a download cut off part way leaves no file behind
            try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                new Thread(() -> {
                    try (Socket socket = cut.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // Reads the request headers up to the blank line before answering.
                        while (!request.readLine().isEmpty()) { }
                        // The chunk header "64" is hex for 100 bytes, but only 3 bytes follow
                        // before the socket closes, so the body is truncated.
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\nabc".getBytes());
                    } catch (IOException ignored) {
                    }
                }).start();
                // The truncated download yields null rather than a partial file.
                assertNull(RemoteFileDownloader.resolveLocalPath(folder.getRoot(), "http://127.0.0.1:" + cut.getLocalPort() + "/cut.jpg"));
            }

            // a camera template is blended from its download, which gets it to the offset check
            SimpleImageParams params = new SimpleImageParams(new HttpWork("", new String[]{photo("pano.insp", "o")}));
            params.setUrlsForPlay(url + "back.jpg");
            // Reaching -35001, the offset error, shows the camera URL was fetched before the
            // offset was checked.
            assertEquals(-35001, new TemplateBlendTask(params, null).run());
            params.setUrlsForPlay(url + "none.jpg");
            // An unreachable camera file stops the blend at the download with -35002.
            assertEquals(-35002, new TemplateBlendTask(params, null).run());

            assertEquals(-35006, new SeparatedFisheyeStitchRunnable(url + "back.jpg", photo("front.jpg", "a"),
                    new File(folder.getRoot(), "out/pano.jpg").getPath()).run());
            // Only regular files are counted, so any folders the tasks create do not matter; no
            // downloaded copy may remain in the cache.
            assertEquals(0, cache.listFiles(File::isFile).length);
        } finally {
            // The server is stopped in finally so a failed assertion does not leave its port
            // bound.
            camera.stop();
        }
    }

    @Test
    public void algorithmFilesFollowTheCameraThenTheLens() {
        String folder = "/data/user/0/app/algo";
        // For X3 the file is named after the camera type, whatever lens value is passed.
        assertEquals(folder + "/X3.ilp", AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.X3, 58));
        // For ONERS the lens value picks the file: 58 gives 586.ilp, 35 gives 283wide.ilp, and 1
        // has no file, so the result is null.
        assertEquals(folder + "/586.ilp", AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.ONERS, 58));
        assertEquals(folder + "/283wide.ilp", AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.ONERS, 35));
        assertNull(AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.ONERS, 1));
    }
}
