/*
 * The entry point that initializes the media module with the app's Application.
 */
package com.melsatra.sdkmedia;

import android.app.Application;

import com.melsatra.insta360.basemedia.MediaModule;

public class InstaMediaSDK {

    public static void init(Application application) {
        MediaModule.init(application);
    }
}
