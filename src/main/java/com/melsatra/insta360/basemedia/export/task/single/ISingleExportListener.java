/*
 * Adds onProgress and onFileSizeChanged to the end outcomes, so one task also reports its state
 * while it runs.
 */
package com.melsatra.insta360.basemedia.export.task.single;

/**
 * What one export task reports, each call with the task's event id.
 */
public interface ISingleExportListener {

    void onCancel(int eventId);

    void onError(int eventId, int errorCode, String msg);

    void onComplete(int eventId);

    void onProgress(int eventId, float progress);

    void onFileSizeChanged(int eventId, String path, long fileSize);
}
