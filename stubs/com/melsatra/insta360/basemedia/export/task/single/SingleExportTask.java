// Stand-in for the media SDK's SingleExportTask, the base of its one-file export tasks (ImageToImageTask,
// VideoToVideoTask, ...): whether an export runs, the files it writes, and where its result is handed
// (ResultCallback, filled by app.export.progress.ExportFinishRunnable).
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.export.IExportTask;

import app.export.progress.ExportFinishRunnable;

import java.io.File;

public class SingleExportTask {

    public boolean exporting;
    private final String[] exportPaths;

    public SingleExportTask(String... exportPaths) {
        this.exportPaths = exportPaths;
    }

    public static void setExporting(SingleExportTask task, boolean exporting) {
        task.exporting = exporting;
    }

    /** Removes the files the export writes (a failed export's partial output). */
    public void deleteExportFiles() {
        for (String path : exportPaths) {
            new File(path).delete();
        }
    }

    /** Ends the export on this thread as the SDK does (ExportFinishRunnable) and hands back its result. */
    protected IExportTask.ExportResult finish(IExportTask.ExportResult result) {
        ResultCallback callback = new ResultCallback(this);
        new ExportFinishRunnable(callback, result).run();
        return callback.results[0];
    }

    /** The waiting side of one export: its result lands in slot 0 of results. */
    public static class ResultCallback {
        public final SingleExportTask outer;
        public final IExportTask.ExportResult[] results = new IExportTask.ExportResult[1];

        public ResultCallback(SingleExportTask outer) {
            this.outer = outer;
        }
    }
}
