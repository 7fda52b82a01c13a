package com.melsatra.insta360.basemedia.asset;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.MetadataValue;

/**
 * Reads and writes the SDK's own values in a media file's extra metadata.
 */
public class AssetUtils {

    public static final String KEY_CAMERA_TYPE = "camera_type";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_SELFIE = "selfie";
    public static final String KEY_CREATION_TIME = "creation_time";
    /** How the camera shot the file: hdr, super_night, interval, burst, starlapse or looper. */
    public static final String KEY_CAPTURE_MODE = "capture_mode";

    public static String getCameraType(Asset asset) {
        return getString(asset, KEY_CAMERA_TYPE);
    }

    public static void setCameraType(Asset asset, String cameraType) {
        asset.setExtraMetadata(KEY_CAMERA_TYPE, cameraType);
    }

    public static String getOffset(Asset asset) {
        return getString(asset, KEY_OFFSET);
    }

    public static void setOffset(Asset asset, String offset) {
        asset.setExtraMetadata(KEY_OFFSET, offset);
    }

    public static void setSelfie(Asset asset, boolean selfie) {
        asset.setExtraMetadata(KEY_SELFIE, String.valueOf(selfie));
    }

    /**
     * Milliseconds since the epoch, or 0 when the file records none.
     */
    public static long getCreationTime(Asset asset) {
        String time = getString(asset, KEY_CREATION_TIME);
        return time == null ? 0 : Long.parseLong(time);
    }

    public static long getFileSize(Asset asset) {
        return asset.getFileSize();
    }

    public static String getString(Asset asset, String key) {
        MetadataValue value = asset.getExtraMetadata(key);
        return value == null ? null : value.toString();
    }
}
