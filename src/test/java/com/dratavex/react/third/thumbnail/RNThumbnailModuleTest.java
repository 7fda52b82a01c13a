/*
 * Tests RNThumbnailModule under Robolectric. get takes a video frame registered with the shadow
 * media retriever and writes it as a JPEG under external storage, and thumbnail rescales a PNG to
 * exact dimensions. Every promise settlement, resolve or reject, is appended to answers, and
 * answer() reads the first one as a map.
 */
package com.dratavex.react.third.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.gardevik.bim.MainActivity;
import com.gardevik.bim.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNThumbnailModuleTest {
    private RNThumbnailModule module;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void start() {
        // Setting up MainActivity brings up the React context that the module is taken from.
        Robolectric.buildActivity(MainActivity.class).setup();
        module = MainApplication.instance.getCurrentReactContext().getNativeModule(RNThumbnailModule.class);
    }

    private PromiseImpl promise() {
        // Resolve and reject both append their first argument, so a rejection is read from answers
        // just like a result.
        return new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0]));
    }

    private static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    private Map<String, Object> answer() {
        // Numbers in the returned map come back as doubles, hence the 48.0 and 10.0 comparisons
        // below.
        return ((JavaOnlyMap) answers.get(0)).toHashMap();
    }

    @Test
    public void getWritesTheFrameAtOneSecondAsJpeg() {
        String video = new File(Environment.getExternalStorageDirectory(), "walk.mp4").getPath();
        // The frame is registered at 1000000 microseconds, which is one second into the video.
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, image(64, 48));

        module.get("file://" + video, promise());

        String path = ((String) answer().get("path")).replace("file://", "");
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/thumb/thumb-"));
        assertEquals(64, BitmapFactory.decodeFile(path).getWidth());
        assertEquals(48.0, answer().get("height"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "thumb/.nomedia").exists());
    }

    @Test
    public void getOfAVideoWithoutFrameRejects() {
        // No frame is registered for this path, so the retriever yields nothing and the module
        // rejects.
        module.get("/sdcard/none.mp4", promise());
        assertEquals("E_RNThumnail_ERROR", ((JavaOnlyMap) answers.get(0)).getString("code"));
    }

    @Test
    public void thumbnailStretchesTheImageToTheGivenSize() throws Exception {
        File source = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            image(40, 20).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A 40×20 source is asked for 10×30, and the output takes both sizes exactly, so the
        // aspect ratio is not kept.
        module.thumbnail("file://" + source.getPath(), 10, 30, 0.8f, promise());

        Bitmap thumb = BitmapFactory.decodeFile((String) answer().get("path"));
        assertEquals(10, thumb.getWidth());
        assertEquals(30, thumb.getHeight());
        assertEquals(10.0, answer().get("width"));
    }
}
