/*
 * Checks how EXIF GPS values are turned into rationals and that ExportTaskUtils writes EXIF and
 * XMP panorama tags that ImageAsset can read back from the file. The read helper parses an asset
 * and returns a tag as a string, so a tag that is absent reads as "null". The cache path is set
 * per test and cleared afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.asset.AssetUtils;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MetadataWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        MediaModule.setCachePath(null);
    }

    private String read(String path, String key) {
        ImageAsset asset = AssetUtils.newImageAsset(path);
        asset.parse(256);
        // String.valueOf turns a missing tag into the text "null", which the assertions compare
        // against.
        return String.valueOf(asset.getExtraMetadata(key));
    }

    @Test
    public void gpsRationalsKeepAsciiDigitsInAnArabicLocale() {
        Locale before = Locale.getDefault();
        // A locale whose number formatting can use non-ASCII digits shows that the rationals are
        // built independent of locale.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            // 37.5125 degrees gives 37, then 0.5125 × 60 = 30.75 gives 30 minutes, then 0.75 × 60
            // = 45.00 seconds, written in hundredths as 4500/100.
            assertEquals("37/1 30/1 4500/100", MetadataWriter.toDmsString(37.5125));
        } finally {
            // The default locale is restored in finally so other tests keep their own.
            Locale.setDefault(before);
        }
    }

    @Test
    public void exportWritesExifGpsAndPanoramaTagsIntoTheFile() throws Exception {
        MediaModule.setCachePath(folder.newFolder("cache") + "/");
        String path = folder.newFile("pano.jpg").getPath();

        // The negative longitude becomes 122/1 15/1 0/100 with ref W, and the altitude -12.345
        // becomes 1235/100 with ref 1, which EXIF uses for below sea level.
        ExportTaskUtils.writeExif(path, new HashMap<>(Map.of("ImageMake", "Maker", "ImageModel", "M1",
                "GPSLatitude", "37.5125", "GPSLongitude", "-122.25", "GPSAltitude", "-12.345",
                "Exif.Photo.ISOSpeedRatings", "100")));
        // 6000 and 3000 are the full panorama width and height that are read back below.
        ExportTaskUtils.writeXmpPanorama(path, new HashMap<>(Map.of("captureSoftware", "Maker", "stitchingSoftware", "Stitcher")), 6000, 3000);

        assertEquals("Maker", read(path, "Exif.Image.Make"));
        assertEquals("37/1 30/1 4500/100", read(path, "Exif.GPSInfo.GPSLatitude"));
        assertEquals("N", read(path, "Exif.GPSInfo.GPSLatitudeRef"));
        assertEquals("122/1 15/1 0/100", read(path, "Exif.GPSInfo.GPSLongitude"));
        assertEquals("W", read(path, "Exif.GPSInfo.GPSLongitudeRef"));
        assertEquals("1235/100", read(path, "Exif.GPSInfo.GPSAltitude"));
        assertEquals("1", read(path, "Exif.GPSInfo.GPSAltitudeRef"));
        assertEquals("100", read(path, "Exif.Photo.ISOSpeedRatings"));
        assertEquals("Stitcher", read(path, "Xmp.GPano.StitchingSoftware"));
        assertEquals("6000", read(path, "Xmp.GPano.FullPanoWidthPixels"));
        assertEquals("3000", read(path, "Xmp.GPano.CroppedAreaImageHeightPixels"));

        // a bad coordinate skips every GPS tag; a file that can't be read takes none
        String other = folder.newFile("flat.jpg").getPath();
        // An unparseable latitude leaves even the latitude reference unwritten.
        ExportTaskUtils.writeExif(other, new HashMap<>(Map.of("GPSLatitude", "north")));
        assertEquals("null", read(other, "Exif.GPSInfo.GPSLatitudeRef"));
        // coordinates without an altitude are written at sea level
        ExportTaskUtils.writeExif(other, new HashMap<>(Map.of("GPSLatitude", "37.5125", "GPSLongitude", "-122.25")));
        assertEquals("N", read(other, "Exif.GPSInfo.GPSLatitudeRef"));
        // The altitude is written as zero in hundredths.
        assertEquals("0/100", read(other, "Exif.GPSInfo.GPSAltitude"));
        String missing = new File(folder.getRoot(), "missing.jpg").getPath();
        // Writing XMP tags to a path that does not exist must not create readable tags there.
        MetadataWriter.writeXmpPanoTags(missing, "Maker", "M1", 1, 1, 0);
        assertNull(AssetUtils.newImageAsset(missing).getExtraMetadata("Xmp.GPano.ProjectionType"));
    }
}
