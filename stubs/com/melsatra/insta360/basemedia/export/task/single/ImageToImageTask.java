// Stand-in for the media SDK's ImageToImageTask, which renders one image of a work into a new image
// file through the native exporter. The renderer is not rebuilt: here the played file is decoded,
// scaled to the export size and written as JPEG with android.graphics.
package com.melsatra.insta360.basemedia.export.task.single;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melsatra.insta360.basemedia.export.IExportTask;
import com.melsatra.insta360.basemedia.export.task.single.params.image.IExportImageParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageToImageTask extends SingleExportTask {

    public static final MediaLogger LOGGER = MediaLogger.getLogger(ImageToImageTask.class);

    public final IImageParams mediaItem;
    private final int eventId;
    private final IExportImageParams exportParams;
    private final ISingleExportListener listener;

    public ImageToImageTask(int eventId, Context context, IImageParams mediaItem, IExportImageParams exportParams,
                            ISingleExportListener listener) {
        super(exportParams.getPath());
        this.eventId = eventId;
        this.mediaItem = mediaItem;
        this.exportParams = exportParams;
        this.listener = listener;
    }

    /** Whether the work's extra data is parsed before the export; the decode here needs none. */
    public void setNeedLoadWorkExtra(boolean needLoadWorkExtra) {
    }

    /** Runs the export on this thread; the result's code is 0, or -1 when the file can't be read or written
     * (then the output file is removed). */
    public IExportTask.ExportResult startExport() {
        setExporting(this, true);
        Bitmap source = BitmapFactory.decodeFile(mediaItem.getUrlsForPlay());
        String error = "can't decode " + mediaItem.getUrlsForPlay();
        if (source != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(source, exportParams.getWidth(), exportParams.getHeight(), true);
            try (FileOutputStream out = new FileOutputStream(exportParams.getPath())) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 95, out);
                listener.onProgress(eventId, 1);
                listener.onComplete(eventId);
                return finish(new IExportTask.ExportResult(0, null));
            } catch (IOException e) {
                error = e.toString();
            }
        }
        listener.onError(eventId, -1, error);
        return finish(new IExportTask.ExportResult(-1, error));
    }
}
