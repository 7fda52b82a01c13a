package com.melsatra.sdkcamera;

import android.app.Application;

import com.melsatra.insta360.basecamera.CameraModule;

public class InstaCameraSDK {

    public static void init(Application application) {
        CameraModule.init(application);
    }
}
