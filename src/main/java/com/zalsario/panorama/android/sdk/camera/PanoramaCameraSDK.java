/*
 * Initializes the camera SDK and then the media SDK with the given Application.
 */
package com.zalsario.panorama.android.sdk.camera;

import android.app.Application;

import com.melsatra.sdkcamera.InstaCameraSDK;
import com.melsatra.sdkmedia.InstaMediaSDK;

public class PanoramaCameraSDK {
    public static void init(Application application) {
        InstaCameraSDK.init(application);
        InstaMediaSDK.init(application);
    }
}
