/*
 * Receives an export's outcome; implementing progress reporting is optional.
 */
package com.melsatra.sdkmedia.export;

public interface IExportCallback {

     void onSuccess();

     void onFail(int errorCode, String msg);

     void onCancel();

     default void onProgress(float progress) {}

}
