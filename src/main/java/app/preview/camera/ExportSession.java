/*
 * Carries one proxy export's inputs and outcome. runExportTask either marks the session cancelled
 * or starts a video-to-video export from sourcePath into filePaths[0]. That export gets an
 * ExportListener built from the session and the two error arrays. The latch lets a waiting thread
 * resume once this call returns.
 */
package app.preview.camera;

import android.content.Context;

import com.melsatra.insta360.basemedia.export.task.single.VideoToVideoTask;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.util.EventIdUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Makes a proxy file of a clip: one video export of the clip's file, whose progress goes to the
 * progress listener and whose failure or cancel is kept here.
 */
public class ExportSession {
    public static final MediaLogger logger = MediaLogger.getLogger(ExportSession.class);

    public final Context context;
    public final String sourcePath;
    public ProgressListener progressListener;
    public boolean failed;
    public boolean cancelled;

    public ExportSession(Context context, String sourcePath) {
        this.context = context;
        this.sourcePath = sourcePath;
    }

    public static void markFailed(ExportSession session, boolean failed) {
        session.failed = failed;
    }

    public static void markCancelled(ExportSession session, boolean cancelled) {
        session.cancelled = cancelled;
    }

    /**
     * Exports the clip to filePaths[0] on this thread (nothing when already cancelled), then counts
     * the latch down; an error's code and message land in slot 0 of the two arrays.
     */
    public static void runExportTask(ExportSession session, String[] filePaths, CountDownLatch latch,
                                     int[] errorCodes, String[] errorMessages, boolean cancelled) {
        try {
            // Here the cancelled argument decides, not the session's own flag. When it is true,
            // the session is flagged and no export is built.
            if (cancelled) {
                markCancelled(session, true);
            } else {
                new VideoToVideoTask(EventIdUtils.getEventId(), session.context, session.sourcePath, filePaths[0],
                        new ExportListener(session, filePaths, errorCodes, errorMessages)).startExport();
            }
        } finally {
            // The latch is counted down in finally, so a waiter is released even when building or
            // starting the export throws.
            latch.countDown();
        }
    }

    /** Told of an export's progress, 0 to 1. */
    public interface ProgressListener {
    }
}
