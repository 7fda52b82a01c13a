/*
 * Initializes the camera module, then sets CameraManager's configuration to one built on the
 * InstaCameraManager singleton, linking the core camera layer to the SDK facade.
 */
package com.melsatra.sdkcamera;

import android.app.Application;

import app.camera.config.CameraConfiguration;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.sdkcamera.camera.InstaCameraManager;

public class InstaCameraSDK {

    public static void init(Application application) {
        CameraModule.init(application);
        CameraManager.getInstance().configuration = new CameraConfiguration(InstaCameraManager.getInstance());
    }
}
