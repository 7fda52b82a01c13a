/*
 * Ends a single export when run. It clears the owning task's exporting flag, cleans up after a
 * failed result, then stores the result in the callback's first result slot.
 */
package app.export.progress;

import com.melsatra.insta360.basemedia.export.IExportTask;
import com.melsatra.insta360.basemedia.export.task.single.SingleExportTask;

public class ExportFinishRunnable implements Runnable {
    public final SingleExportTask.ResultCallback taskRef;
    public final IExportTask.ExportResult result;

    public ExportFinishRunnable(SingleExportTask.ResultCallback taskRef, IExportTask.ExportResult result) {
        this.taskRef = taskRef;
        this.result = result;
    }

    @Override
    public void run() {
        SingleExportTask.setExporting(taskRef.outer, false);
        // A non-zero code means the export failed, so partial output is removed
        if (this.result.getErrorCode() != 0) {
            taskRef.outer.deleteExportFiles();
        }
        // Stored last, so the slot fills only after the flag is cleared and any failed output is
        // gone.
        taskRef.results[0] = this.result;
    }
}
