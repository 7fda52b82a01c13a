/*
 * Checks how HttpWork builds playback URLs, names, creation times and sizes from a URL prefix and
 * camera file paths. MediaModule holds the cache path statically, so it is set before each test
 * and cleared after. LRV preview files map to video names and only their first stream plays.
 * Panorama stream pairs play together, while flat files play only their first. Raw photo paths are
 * prefixed, and the total size comes over HTTP from a local CameraHttpServer serving a temporary
 * card folder.
 */
package app.http.url;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatra.insta360.basemedia.MediaModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import standin.camera.CameraHttpServer;

@RunWith(RobolectricTestRunner.class)
public class HttpWorkTest {

    private static final String CAMERA = "http://192.168.42.1:80";

    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    @Before
    public void setUp() {
        MediaModule.setCachePath(cache.getRoot() + "/");
    }

    @After
    public void tearDown() {
        MediaModule.setCachePath(null);
    }

    @Test
    public void cameraLrvPlaysByPrefixedUrlUnderItsVideoName() {
        HttpWork work = new HttpWork(CAMERA, new String[]{"/DCIM/LRV_20240102_030405_01_123.lrv", "/DCIM/LRV_20240102_030405_11_123.lrv"});

        // Only the first LRV stream plays, with the prefix added.
        assertArrayEquals(new String[]{CAMERA + "/DCIM/LRV_20240102_030405_01_123.lrv"}, work.getUrlsForPlay(0));
        // The LRV prefix becomes VID and stream index 01 becomes 00, while the extension is kept.
        assertEquals("VID_20240102_030405_00_123.lrv", work.getName(0));
        Calendar expected = Calendar.getInstance();
        // clear() zeroes the milliseconds so the expected time matches to the second. Calendar
        // months count from zero.
        expected.clear();
        expected.set(2024, 0, 2, 3, 4, 5);
        assertEquals(expected.getTimeInMillis(), work.getCreationTime(0));
        assertTrue(work.isInstaMedia(0));
    }

    @Test
    public void panoramaStreamsAllPlayButAFlatFileOnlyItsFirst() {
        String[] streams = {"/DCIM/VID_20240102_030405_00_123.insv", "/DCIM/VID_20240102_030405_10_123.insv"};
        // Two insv streams play together, each with the prefix added.
        assertArrayEquals(new String[]{CAMERA + streams[0], CAMERA + streams[1]}, new HttpWork(CAMERA, streams).getUrlsForPlay(0));

        String[] flat = {"/DCIM/VID_1.mp4", "/DCIM/VID_2.mp4"};
        // A flat mp4 plays only the first path, even when more are given.
        assertArrayEquals(new String[]{CAMERA + flat[0]}, new HttpWork(CAMERA, flat).getUrlsForPlay(0));
    }

    @Test
    public void photoRawUrlsArePrefixedAndItsSizeComesFromTheCamera() throws Exception {
        String photo = "/DCIM/Camera01/IMG_20240102_030405_00_001.insp";
        String raw = "/DCIM/Camera01/IMG_20240102_030405_00_001.dng";
        File card = cache.newFolder("card");
        new File(card, "DCIM/Camera01").mkdirs();
        // The photo is 1000 bytes, while no raw file is written.
        Files.write(new File(card, photo).toPath(), new byte[1000]);
        // Port 0 lets the server pick a free port, which port() reads back.
        CameraHttpServer camera = new CameraHttpServer(0, card);
        camera.start();
        try {
            String prefix = "http://127.0.0.1:" + camera.port();
            HttpWork work = new HttpWork(prefix, new String[]{photo}) {
                {
                    // The instance initializer sets rawPaths after the HttpWork constructor has
                    // run.
                    rawPaths = new String[]{raw};
                }
            };

            assertArrayEquals(new String[]{prefix + raw}, work.getRawUrls());
            assertArrayEquals(new String[]{prefix + raw}, work.getRawUrlsForPlay(0));
            // the photo once, and each raw file counted as ten times the photo
            assertEquals(1000 + 10 * 1000, work.getTotalSize());
        } finally {
            // Stopped in finally, so the server closes even when an assertion fails.
            camera.stop();
        }
    }
}
