/*
 * Exports an image whose source file does not exist to an output path that already holds a file,
 * and checks how the finish is handled. The error code -1 comes back in the ExportResult, the
 * exporting flag is cleared, and the stale output is deleted. The listener ignores every event, so
 * only the returned result and the task state are checked.
 */
package app.export.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melsatra.insta360.basemedia.export.IExportTask;
import com.melsatra.insta360.basemedia.export.task.single.ISingleExportListener;
import com.melsatra.insta360.basemedia.export.task.single.ImageToImageTask;
import com.melsatra.insta360.basemedia.export.task.single.params.image.SimpleExportImageParams;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.http.url.HttpWork;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportFinishRunnableTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFailedExportEndsIdleWithItsOutputRemovedAndItsResultHandedBack() throws Exception {
        // Never created, so decoding the source fails and the export ends in error.
        File source = new File(tmp.getRoot(), "missing.jpg");
        File output = tmp.newFile("out.jpg"); // left by an earlier try
        SimpleExportImageParams exportParams = new SimpleExportImageParams();
        exportParams.setPath(output.getPath());
        ImageToImageTask task = new ImageToImageTask(1, RuntimeEnvironment.getApplication(),
                new SimpleImageParams(new HttpWork("", new String[]{source.getPath()})), exportParams,
                new ISingleExportListener() {
                    public void onCancel(int eventId) {
                    }

                    public void onError(int eventId, int errorCode, String msg) {
                    }

                    public void onComplete(int eventId) {
                    }

                    public void onProgress(int eventId, float progress) {
                    }

                    public void onFileSizeChanged(int eventId, String path, long fileSize) {
                    }
                });

        // startExport runs to completion and returns its result before the assertions.
        IExportTask.ExportResult result = task.startExport();
        assertEquals(-1, result.getErrorCode());
        assertFalse(task.exporting);
        assertFalse(output.exists());
    }
}
