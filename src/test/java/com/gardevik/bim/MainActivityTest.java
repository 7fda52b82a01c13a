package com.gardevik.bim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardevik.bim.business.offline.sdcard.SpaceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsSplashUntilViewDidLoad() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.ivGif));

        SpaceModule space = MainApplication.instance.getCurrentReactContext().getNativeModule(SpaceModule.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        space.viewDidLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.ivGif));
    }
}
