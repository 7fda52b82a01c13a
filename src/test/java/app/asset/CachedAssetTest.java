/*
 * Checks that an image asset's saved metadata stays hidden on a fresh asset until parse() reads
 * it, and that the asset holds the lock CachedImageAsset.lockFor gives for its path. It then puts
 * a ".meta" entry in the asset cache directory for a video. A parse with flag 1 keeps that entry,
 * while a parse that reads a zero duration fails and deletes it. MediaModule holds the cache path
 * statically, so tearDown resets it to null.
 */
package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insta360.basemedia.MediaModule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CachedAssetTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        MediaModule.setCachePath(null);
    }

    @Test
    public void metadataShowsOnlyAfterParseAndAZeroDurationPurgesTheVideoCache() throws Exception {
        // Set before any asset is built, so AssetUtils.assetCacheDir resolves under the temporary
        // folder.
        MediaModule.setCachePath(folder.getRoot() + "/");
        String image = folder.newFile("IMG_1.jpg").getPath();
        ImageAsset written = AssetUtils.newImageAsset(image);
        written.setExifMetadata("Exif.Image.Model", "M1");
        written.save();
        // A second asset for the same path starts empty, so the saved value appears only after
        // parse() reads it back from the file.
        ImageAsset asset = AssetUtils.newImageAsset(image);
        assertNull(asset.getExtraMetadata("Exif.Image.Model"));
        assertTrue(asset.parse());
        assertEquals("M1", asset.getExtraMetadata("Exif.Image.Model").toString());
        // Both assets for one path must hold the same lock object that lockFor returns for that
        // path.
        assertEquals(CachedImageAsset.lockFor(image), ((CachedImageAsset) asset).lock);

        String video = folder.newFile("VID_1.mp4").getPath();
        File cacheEntry = new File(AssetUtils.assetCacheDir(), "VID_1.mp4.meta");
        assertTrue(cacheEntry.createNewFile());
        VideoAsset videoAsset = AssetUtils.newVideoAsset(video);
        assertTrue(videoAsset.parse(1));
        assertTrue(cacheEntry.exists());
        // the file holds no video, so its duration reads 0
        assertFalse(videoAsset.parse(0x10000 | 1));
        // The failed parse removed the cache entry.
        assertFalse(cacheEntry.exists());
        assertFalse(videoAsset.hasMetadata("Exif.Image.Model"));
    }
}
