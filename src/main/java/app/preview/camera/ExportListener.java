/*
 * Receives the callbacks of one export task and reports the outcome to an ExportSession through
 * one-element arrays shared with the code that created the listener. filePaths[0] names the output
 * file, and errorCodes[0] and errorMessages[0] carry failure details. Both error and cancel delete
 * the output file and set a flag on the session, and progress goes to the session's listener.
 */
package app.preview.camera;

import com.melsatra.insta360.basemedia.export.task.single.ISingleExportListener;

import java.io.File;

public class ExportListener implements ISingleExportListener {
    public final ExportSession exporter;
    public final String[] filePaths;
    public final int[] errorCodes;
    public final String[] errorMessages;

    @Override
    public void onError(int exportEventId, int errorCode, String errorMsg) {
        ExportSession.logger.d("onError() called with: exportEventId = [" + exportEventId + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        // The output file is deleted before the session is marked failed, so a failed export
        // leaves no file at filePaths[0].
        new File(this.filePaths[0]).delete();
        ExportSession.markFailed(this.exporter, true);
        this.errorCodes[0] = errorCode;
        this.errorMessages[0] = errorMsg;
    }

    @Override
    public void onProgress(int exportEventId, float progress) {
        ExportSession.ProgressListener progressListener = this.exporter.progressListener;
        // Only a ProxyProgressNotifier may be set as the session's progress listener, because it
        // is cast to that type here.
        if (progressListener != null) {
            ((ProxyProgressNotifier) progressListener).notifyProgress(progress);
        }
    }

    /**
     * The array references are stored as given, so writes through them are seen by the code that
     * passed them in.
     */
    public ExportListener(ExportSession exporter, String[] filePaths, int[] errorCodes, String[] errorMessages) {
        this.exporter = exporter;
        this.filePaths = filePaths;
        this.errorCodes = errorCodes;
        this.errorMessages = errorMessages;
    }

    @Override
    public void onCancel(int exportEventId) {
        new File(this.filePaths[0]).delete();
        ExportSession.markCancelled(this.exporter, true);
    }

    @Override
    public void onComplete(int exportEventId) {
    }

    @Override
    public void onFileSizeChanged(int exportEventId, String filePath, long fileSize) {
    }
}
