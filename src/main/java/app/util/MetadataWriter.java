/*
 * Writes GPS and camera EXIF tags, and GPano XMP tags for an equirectangular panorama, into the
 * image file at a path. Each writer opens an ImageAsset, parses it, sets string-valued tags, then
 * saves. If parsing fails it logs a RuntimeException and writes nothing. toDmsString turns a
 * decimal coordinate into the EXIF rational form for degrees, minutes and seconds.
 */
package app.util;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import app.asset.AssetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MetadataWriter {
    public static final MediaLogger LOG = MediaLogger.getLogger(MetadataWriter.class);

    public static void writeGpsTags(String path, double lat, double lng, double altitude) {
        ImageAsset newImageAsset = AssetUtils.newImageAsset(path);
        if (newImageAsset.parse(256)) {
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSProcessingMethod", "65 83 67 73 73 0 0 0 72 89 66 82 73 68 45 70 73 88");
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSVersionID", "2 2 0 0");
            // toDmsString drops the sign, so the reference tag carries the hemisphere instead;
            // zero counts as north, and likewise as east.
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSLatitude", toDmsString(lat));
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSLatitudeRef", lat >= 0.0 ? "N" : "S");
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSLongitude", toDmsString(lng));
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSLongitudeRef", lng >= 0.0 ? "E" : "W");
            // Stored as a rational in hundredths: 123.456 becomes round(12345.6) = 12346, written
            // "12346/100". The absolute value is used because the next tag marks altitudes below
            // zero with "1".
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSAltitude", String.format(Locale.ENGLISH, "%d/100", Integer.valueOf((int) Math.round(Math.abs(altitude) * 100.0d))));
            newImageAsset.setExifMetadata("Exif.GPSInfo.GPSAltitudeRef", altitude < 0.0d ? "1" : "0");
            newImageAsset.save();
            return;
        }
        LOG.t(new RuntimeException("asset parse fail"));
    }

    public static void writeExifTags(String path, String cameraMaker, String cameraModel, long createTimeMs) {
        ImageAsset newImageAsset = AssetUtils.newImageAsset(path);
        if (newImageAsset.parse(256)) {
            newImageAsset.setExifMetadata("Exif.Image.Make", cameraMaker);
            newImageAsset.setExifMetadata("Exif.Image.Model", cameraModel);
            Date date = new Date(createTimeMs);
            // SimpleDateFormat uses the device's default time zone, so the tag holds local time in
            // the EXIF colon-separated layout.
            newImageAsset.setExifMetadata("Exif.Image.DateTime", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).format(date));
            newImageAsset.save();
            return;
        }
        LOG.t(new RuntimeException("asset parse fail"));
    }

    public static void writeXmpPanoTags(String path, String cameraMaker, String cameraModel, int width, int height, long createTimeMs) {
        ImageAsset newImageAsset = AssetUtils.newImageAsset(path);
        if (newImageAsset.parse(512)) {
            newImageAsset.setXmpMetadata("Xmp.GPano.UsePanoramaViewer", "True");
            newImageAsset.setXmpMetadata("Xmp.GPano.CaptureSoftware", cameraMaker);
            newImageAsset.setXmpMetadata("Xmp.GPano.StitchingSoftware", cameraModel);
            newImageAsset.setXmpMetadata("Xmp.GPano.ProjectionType", "equirectangular");
            // Width and height fill both the cropped and the full panorama sizes, with left and
            // top at 0, which declares the image as the whole panorama with no cropping.
            newImageAsset.setXmpMetadata("Xmp.GPano.CroppedAreaImageWidthPixels", "" + width);
            newImageAsset.setXmpMetadata("Xmp.GPano.CroppedAreaImageHeightPixels", "" + height);
            newImageAsset.setXmpMetadata("Xmp.GPano.FullPanoWidthPixels", "" + width);
            newImageAsset.setXmpMetadata("Xmp.GPano.FullPanoHeightPixels", "" + height);
            newImageAsset.setXmpMetadata("Xmp.GPano.CroppedAreaLeftPixels", "0");
            newImageAsset.setXmpMetadata("Xmp.GPano.CroppedAreaTopPixels", "0");
            Date date = new Date(createTimeMs);
            newImageAsset.setXmpMetadata("Xmp.GPano.SourceImageCreateTime", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).format(date));
            newImageAsset.save();
            return;
        }
        LOG.t(new RuntimeException("asset parse fail"));
    }

    /**
     * Uses the absolute value, since the hemisphere goes in a separate tag, and floors each part,
     * so seconds are truncated to hundredths. For example, 1.5625 gives 1 degree; 0.5625 × 60 =
     * 33.75 gives 33 minutes; 0.75 × 60 = 45 seconds; the result is "1/1 33/1 4500/100".
     */
    public static String toDmsString(double coordinate) {
        double v = coordinate < 0.0d ? -coordinate : coordinate;
        int deg = (int) Math.floor(v);
        int min = (int) Math.floor(60.0d * (v - deg));
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        return String.format(Locale.ENGLISH, "%d/1 %d/1 %d/100", Integer.valueOf(deg), Integer.valueOf(min), Integer.valueOf((int) Math.floor(((60.0d * (v - deg)) - min) * 60.0d * 100.0d)));
    }
}
