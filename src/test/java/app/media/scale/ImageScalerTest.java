/*
 * Tests image scaling under a GPU texture limit and the placement of asset slots, using
 * Robolectric with native graphics so bitmaps are really encoded and decoded. The first test
 * writes a real 1000x500 JPEG and calls scaleImage three times. The first call runs under the
 * default limit, the second under a lowered limit, and the third must reuse the file written by
 * the second. The second test builds AssetSlots and grows a slot array through placeAsset. Both
 * tests change static state in GPUUtil and MediaModule, which tearDown puts back after each test.
 */
package app.media.scale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.asset.AssetType;
import app.http.url.HttpWork;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.util.GPUUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScalerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after every test because the texture limit, data folder and cache path are static.
     * Without this reset a lowered limit of 300 would carry into later tests, and the first
     * assertion below depends on the 4096 default.
     */
    @After
    public void tearDown() {
        GPUUtil.sMaxTextureSize = 4096;
        MediaModule.setDataFolder(null);
        MediaModule.setCachePath(null);
    }

    @Test
    public void aPhotoOverTheGpuLimitIsExportedSmallerOnceAndThenServedFromItsCache() throws Exception {
        MediaModule.init((Application) RuntimeEnvironment.getApplication());
        MediaModule.setDataFolder(folder.newFolder("data") + "/");
        File photo = folder.newFile("IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HttpWork work = new HttpWork("", new String[]{photo.getPath()});
        // Under the 4096 limit a 1000x500 photo needs no scaling, so scaleImage returns no path.
        assertNull(ImageScaler.scaleImage(work, 0).path);

        // Both 1000 and 500 become too large once the limit is 300, so the photo is scaled by
        // 300/1000 = 0.3.
        GPUUtil.sMaxTextureSize = 300;
        ImageScaler.ScaleResult result = ImageScaler.scaleImage(work, 0);
        assertEquals(0, result.code);
        // 300 wide, 150 high, each rounded down to a multiple of 16
        assertArrayEquals(new int[]{288, 144}, result.sizes);
        // The output path is the data folder, then scaleImage, then a folder named after the photo
        // without its extension, then width_height_ followed by the file name.
        assertEquals(new File(MediaModule.getDataFolder() + "scaleImage/IMG_1/288_144_IMG_1.jpg").getAbsolutePath(), result.path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so the test checks the size actually written to disk without
        // decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.path, options);
        assertEquals(288, options.outWidth);
        assertEquals(144, options.outHeight);

        File cached = new File(result.path);
        // Sets an old timestamp so that a rewrite would show. If the next call encoded the file
        // again, lastModified would no longer be 1000.
        assertTrue(cached.setLastModified(1000));
        assertEquals(result.path, ImageScaler.scaleImage(work, 0).path);
        assertEquals(1000, cached.lastModified());
    }

    @Test
    public void slotsGrowToTheCornerOrDefaultPositionOrStartOver() throws Exception {
        // AssetSlots needs a cache path before it can be built, so it is pointed at the temporary
        // folder.
        MediaModule.setCachePath(folder.getRoot() + "/");
        // A path to an existing file with no asset passed in produces a new ImageAsset.
        AssetSlots watermark = new AssetSlots(folder.newFile("mark.png").getPath(), null);
        assertTrue(watermark.asset instanceof ImageAsset);
        // When an asset is passed in, the slot keeps that same instance instead of loading
        // "frame.png".
        AssetSlots frame = new AssetSlots("frame.png", watermark.asset);
        assertSame(watermark.asset, frame.asset);

        // Starting from an empty array, the watermark ends up at index 2 in a new array of length
        // 3, not at the index 0 that was passed.
        AssetSlots[] slots = AssetSlots.placeAsset(AssetType.WATERMARK.ordinal(), new AssetSlots[0], watermark, "01", 0);
        assertArrayEquals(new AssetSlots[]{null, null, watermark}, slots);
        // The frame goes to the index 4 it was given, so the array grows to length 5.
        slots = AssetSlots.placeAsset(AssetType.FRAME.ordinal(), slots, frame, "", 4);
        assertArrayEquals(new AssetSlots[]{null, null, watermark, null, frame}, slots);
        // A type ordinal that matches no AssetType puts the asset at the given index 1 and leaves
        // the length at 5.
        slots = AssetSlots.placeAsset(99, slots, frame, "", 1);
        assertSame(frame, slots[1]);
        assertEquals(5, slots.length);
    }
}
