/*
 * Tests that ExportRunnable copies a source file into a proxy output, counts down its latch and
 * reports progress. Progress passes through ProxyProgressNotifier and the preview's view
 * controller to the player view's listeners, tagged with the clip's index and count. When the
 * source can't be read, the runnable deletes the partial output and writes an error code and
 * message into the arrays it was given.
 */
package app.preview.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;
import com.melsatra.insta360.basemedia.ui.player.video.VideoClipViewController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ProxyExportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void exportRunsSessionReportsProgressAndDeletesFileOnError() throws Exception {
        File source = tmp.newFile("clip.mp4");
        // 200 KiB of zero bytes is enough to check that the output has the same length as the
        // source.
        Files.write(source.toPath(), new byte[200 * 1024]);
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        // Records each progress report as "index/count progress" so the last one can be compared
        // as a string.
        view.mVideoPlayerViewListeners.add(new IVideoPlayerViewListener() {
            public void onGenerateProxyFileProgress(int clipIndex, int clipCount, float progress) {
                heard.add(clipIndex + "/" + clipCount + " " + progress);
            }

            public void onCalculateAntiShakeDataProgress(int groupId, int itemIndex, float progress) {
            }
        });
        CameraPreview preview = new CameraPreview();
        // Clip index 1 out of the two named clips is what makes the reports read "1/2".
        preview.viewController = new VideoClipViewController(view, 1, List.of("a", "b"));
        ExportSession session = new ExportSession(RuntimeEnvironment.getApplication(), source.getPath());
        session.progressListener = new ProxyProgressNotifier(preview);

        String[] paths = {new File(tmp.getRoot(), "proxy.mp4").getPath()};
        // Single-element arrays serve as out parameters that the runnable fills with its code and
        // message.
        int[] codes = {0};
        String[] messages = {null};
        CountDownLatch latch = new CountDownLatch(1);
        // run() is called on the test thread, so everything, including the countdown, has finished
        // when it returns.
        new ExportRunnable(session, paths, latch, codes, messages, false).run();
        assertEquals(0, latch.getCount());
        assertEquals(source.length(), new File(paths[0]).length());
        // The last report is full progress, 1.0.
        assertEquals("1/2 1.0", heard.get(heard.size() - 1));
        assertFalse(session.failed);

        // a source that can't be read: the partial output is deleted, the code and message reported
        ExportSession broken = new ExportSession(RuntimeEnvironment.getApplication(), tmp.getRoot() + "/none.mp4");
        // The same output path is reused, so the file from the first run exists beforehand and its
        // removal shows the cleanup ran.
        new ExportRunnable(broken, paths, new CountDownLatch(1), codes, messages, false).run();
        assertTrue(broken.failed);
        assertFalse(new File(paths[0]).exists());
        assertEquals(-1, codes[0]);
        assertTrue(messages[0].contains("none.mp4"));
    }
}
