/*
 * Debug-logs stabilizer load progress during an image-to-image export, prefixing each line with
 * the media item's play URLs; load 3 of total 10 ends the line with "onStabilizerLoadProgress: 3 /
 * 10".
 */
package app.export.progress;

import app.media.Stabilizer.ProgressListener;
import com.melsatra.insta360.basemedia.export.task.single.ImageToImageTask;

public class ImageStabilizerProgressListener implements ProgressListener {
    public final ImageToImageTask task;

    public ImageStabilizerProgressListener(ImageToImageTask task) {
        this.task = task;
    }

    @Override
    public void onLoadProgress(long load, long total) {
        ImageToImageTask.LOGGER.d(this.task.mediaItem.getUrlsForPlay() + " onStabilizerLoadProgress: " + load + " / " + total);
    }
}
