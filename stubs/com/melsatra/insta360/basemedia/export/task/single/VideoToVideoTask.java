// Stand-in for the media SDK's VideoToVideoTask, which renders a video into a new video file through the
// native exporter. The renderer and encoder are not rebuilt: here the file's bytes are copied to the output in
// blocks, each block reported as progress; a file that can't be read or written ends with error -1, its partial
// output removed.
package com.melsatra.insta360.basemedia.export.task.single;

import android.content.Context;

import com.melsatra.insta360.basemedia.export.IExportTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoToVideoTask extends SingleExportTask {

    private final int eventId;
    private final String sourcePath;
    private final String outputPath;
    private final ISingleExportListener listener;

    public VideoToVideoTask(int eventId, Context context, String sourcePath, String outputPath,
                            ISingleExportListener listener) {
        super(outputPath);
        this.eventId = eventId;
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    /** Runs the export on this thread. */
    public void startExport() {
        setExporting(this, true);
        long total = new File(sourcePath).length();
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(outputPath)) {
            byte[] block = new byte[64 * 1024];
            long done = 0;
            for (int n; (n = in.read(block)) > 0; ) {
                out.write(block, 0, n);
                done += n;
                listener.onProgress(eventId, (float) done / total);
            }
        } catch (IOException e) {
            listener.onError(eventId, -1, e.toString());
            finish(new IExportTask.ExportResult(-1, e.toString()));
            return;
        }
        listener.onFileSizeChanged(eventId, outputPath, new File(outputPath).length());
        finish(new IExportTask.ExportResult(0, null));
        listener.onComplete(eventId);
    }
}
