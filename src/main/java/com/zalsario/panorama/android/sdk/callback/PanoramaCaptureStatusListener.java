/*
 * Capture-status listener type offered under this SDK's name, with no methods added.
 */
package com.zalsario.panorama.android.sdk.callback;

import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;

public interface PanoramaCaptureStatusListener extends ICaptureStatusListener {
}
