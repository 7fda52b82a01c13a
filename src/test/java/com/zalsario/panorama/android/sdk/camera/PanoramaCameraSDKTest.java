/*
 * Checks that PanoramaCameraSDK.init hands the application to both camera and media modules and
 * places the media data and cache folders under the app's external files directory.
 */
package com.zalsario.panorama.android.sdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basemedia.MediaModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PanoramaCameraSDKTest {

    @Test
    public void initSetsUpBothModules() {
        Application app = RuntimeEnvironment.getApplication();
        PanoramaCameraSDK.init(app);

        assertSame(app.getApplicationContext(), CameraModule.getApplicationContext());
        assertSame(app, MediaModule.getApplication());
        // Both folders end with a separator, e.g. the files path followed by "MediaModule_Data"
        // and a separator.
        String files = app.getExternalFilesDir("") + File.separator;
        assertEquals(files + "MediaModule_Data" + File.separator, MediaModule.getDataFolder());
        assertEquals(files + "MediaModule_Cache" + File.separator, MediaModule.getCacheFolder());
    }
}
