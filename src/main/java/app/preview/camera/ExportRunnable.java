/*
 * Wraps a single ExportSession.runExportTask call as a Runnable so the export can run on another
 * thread, with its inputs captured at construction and passed through unchanged.
 */
package app.preview.camera;

import java.util.concurrent.CountDownLatch;

public final class ExportRunnable implements Runnable {
    @Override
    public final void run() {
        ExportSession.runExportTask(this.session, this.filePaths, this.latch, this.errorCodes, this.errorMessages, this.cancelled);
    }

    private final ExportSession session;
    private final String[] filePaths;
    private final CountDownLatch latch;
    private final int[] errorCodes;
    private final String[] errorMessages;
    /**
     * A primitive copy taken at construction, so later changes to the caller's flag do not reach
     * the task.
     */
    private final boolean cancelled;

    public ExportRunnable(ExportSession session, String[] filePaths, CountDownLatch latch, int[] errorCodes, String[] errorMessages, boolean cancelled) {
        this.session = session;
        this.filePaths = filePaths;
        this.latch = latch;
        this.errorCodes = errorCodes;
        this.errorMessages = errorMessages;
        this.cancelled = cancelled;
    }

}
