/*
 * Tests the SpaceModule native module from a started MainActivity. Each test records answers as
 * strings in call order, from plain callbacks or from promises built by promise, and checks them.
 * image writes PNG files into a temporary folder: plain colour for small files, noisy pixels for
 * files that compress poorly. Answers given through the main looper are read only after the looper
 * has run.
 */
package com.gardevik.bim.business.offline.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.facebook.react.bridge.PromiseImpl;
import com.gardevik.bim.MainActivity;
import com.gardevik.bim.MainApplication;
import com.gardevik.bim.basic.utils.ScreenUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpaceModuleTest {
    /**
     * The folder and the images in it are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> answers = new ArrayList<>();
    private SpaceModule space;

    @Before
    public void start() {
        // Starting the activity creates the React context, so the module can be taken from it.
        Robolectric.buildActivity(MainActivity.class).setup();
        space = MainApplication.instance.getCurrentReactContext().getNativeModule(SpaceModule.class);
    }

    private PromiseImpl promise() {
        // Each answer is recorded as "resolve" or "reject" followed by its first argument.
        return new PromiseImpl(args -> answers.add("resolve " + args[0]), args -> answers.add("reject " + args[0]));
    }

    private String image(int width, int height, int color, boolean noise) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A fixed seed gives the same noise, and so the same file size, on every run.
        Random random = new Random(1);
        for (int y = 0; noise && y < height; y++) {
            // The OR sets the alpha byte, so every noise pixel is opaque.
            for (int x = 0; x < width; x++) bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void assertRed(Bitmap bitmap, float at) {
        // Samples the point (at, at) after rounding; requiring red above 200 and blue below 60
        // allows for blending where the overlay was scaled.
        int pixel = bitmap.getPixel(Math.round(at), Math.round(at));
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
    }

    @Test
    public void informationAnswers() {
        space.getSDAvailableSize(args -> answers.add("size " + args[0]));
        space.getAppName(args -> answers.add("name " + args[0]));
        space.getVersionInfo(args -> answers.add("version " + args[0]));
        space.getCurrentLocale(args -> answers.add("locale " + args[0]));
        // checkBundleId gives no answer, so the four answers are those of the calls above, in
        // order.
        space.checkBundleId("com.gardevik.dhjt");
        // The size must be all digits; name, version and locale must be exactly these.
        assertTrue(answers.get(0).matches("size \\d+"));
        assertEquals(Arrays.asList("name BIM", "version v5.1.2", "locale en"), answers.subList(1, 4));
    }

    @Test
    public void webviewDebugSwitchToggles() {
        // Each call flips the switch: first to true, then back to false.
        space.enableWebviewDebug();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(MainApplication.instance).getBoolean("webview_debug_switch", false));
        space.enableWebviewDebug();
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(MainApplication.instance).getBoolean("webview_debug_switch", true));
    }

    @Test
    public void compressImageShrinksLargeImagesOnly() throws Exception {
        String large = image(400, 400, Color.BLACK, true);
        String small = image(40, 40, Color.BLUE, false);
        space.compressImagePromise(large, promise());
        space.compressImage(small, args -> answers.add("callback " + args[0]));
        space.compressImagePromise("", promise());
        // Running the main looper delivers the answers posted there before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        String compressed = answers.get(0).substring("resolve ".length());
        // The large noisy image must come back as a new, smaller file.
        assertNotEquals(large, compressed);
        assertTrue(new File(compressed).length() < new File(large).length());
        // The 40×40 image is left alone, and its own path is answered.
        assertEquals("callback " + small, answers.get(1));
        // An empty path is rejected.
        assertTrue(answers.get(2).startsWith("reject "));
    }

    @Test
    public void combineImageOfAFileThatIsNoImageRejects() throws Exception {
        // The source is an empty file that cannot be decoded as an image, so the promise is
        // rejected.
        space.combineImagePromise(folder.newFile().getPath(), image(20, 20, Color.RED, false), 0, 0, 10, 10, promise());
        assertTrue(answers.get(0), answers.get(0).startsWith("reject "));
    }

    @Test
    public void combineImageInAllThreeForms() throws Exception {
        String src = image(300, 400, Color.BLUE, false);
        String mark = image(20, 20, Color.RED, false);
        space.combineImagePromise(src, mark, 0, 0, 10, 10, promise());
        space.combineImageV1Promise(src, mark, 0, 0, 10, 10, promise());
        space.combineImageV2Promise(src, mark, 0, 0, 10, 10, promise());

        Bitmap screen = BitmapFactory.decodeFile(answers.get(0).substring("resolve ".length()));
        // The plain form answers an image the size of the screen.
        assertEquals(ScreenUtil.widthPixels, screen.getWidth());
        assertEquals(ScreenUtil.heightPixels, screen.getHeight());
        // The check point is 10·density + 10 on both axes; with density 1.0 that is (20, 20),
        // which must fall on the red overlay.
        assertRed(screen, 10 * ScreenUtil.density + 10);
        // V1 scales the overlay by source width / screen width, V2 by source height / screen width
        float[] ratios = {300f / ScreenUtil.widthPixels, 400f / ScreenUtil.widthPixels};
        for (int i = 0; i < 2; i++) {
            Bitmap sized = BitmapFactory.decodeFile(answers.get(i + 1).substring("resolve ".length()));
            // V1 and V2 keep the 300×400 source size, and the check point is scaled by their
            // ratio.
            assertEquals(300, sized.getWidth());
            assertEquals(400, sized.getHeight());
            assertRed(sized, (10 * ScreenUtil.density + 10) * ratios[i]);
        }
    }
}
