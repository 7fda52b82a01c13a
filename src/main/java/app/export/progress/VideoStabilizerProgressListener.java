/*
 * Debug-logs stabilizer load progress during a video-to-image export, prefixing each line with the
 * media item's play URLs.
 */
package app.export.progress;

import app.media.Stabilizer.ProgressListener;
import com.melsatra.insta360.basemedia.export.task.single.VideoToImageTask;

import java.util.Arrays;

public class VideoStabilizerProgressListener implements ProgressListener {
    public final VideoToImageTask task;

    public VideoStabilizerProgressListener(VideoToImageTask task) {
        this.task = task;
    }

    @Override
    public void onLoadProgress(long load, long total) {
        // Arrays.toString prints the URL array element by element, such as "[a, b]", rather than
        // as the array's identity.
        VideoToImageTask.LOGGER.d(Arrays.toString(this.task.mediaItem.getUrlsForPlay()) + " onStabilizerLoadProgress: " + load + " / " + total);
    }
}
