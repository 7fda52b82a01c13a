/*
 * Pairs an export task, held only as an Object, with its ExportResult callback so both travel as
 * one value; both fields are public and can be reassigned.
 */
package app.export.callback;

import com.melsatra.insta360.basemedia.export.IExportTask;

public class ExportTaskHolder {
    public IExportTask.ExportResult callback;
    public Object task;

    public ExportTaskHolder(Object task, IExportTask.ExportResult exportResult) {
        this.task = task;
        this.callback = exportResult;
    }
}
