/*
 * Three end outcomes of an export, each keyed by its event id.
 */
package com.melsatra.insta360.basemedia.export;

public interface IExportListener {

    void onComplete(int eventId);

    void onError(int eventId, int errorCode, String errorMessage);

    void onCancel(int eventId);
}
