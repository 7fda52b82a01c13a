/*
 * Static helpers that read and write string metadata on an Asset under fixed keys. Each getter
 * falls back to 0, null or false when its key is absent.
 */
package com.melsatra.insta360.basemedia.asset;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.MetadataValue;

/**
 * Reads the SDK's own values from a media file's extra metadata.
 */
public class AssetUtils {

    private static final String KEY_CREATION_TIME = "creation_time";
    private static final String KEY_CAMERA_TYPE = "camera_type";
    private static final String KEY_SELFIE = "selfie";

    /**
     * Milliseconds since the epoch, or 0 when the file records none.
     */
    public static long getCreationTime(Asset asset) {
        MetadataValue time = asset.getExtraMetadata(KEY_CREATION_TIME);
        // The stored text must be a decimal long, or Long.parseLong throws NumberFormatException;
        // for example, "1500" gives 1500.
        return time == null ? 0 : Long.parseLong(time.toString());
    }

    public static long getFileSize(Asset asset) {
        // Delegates to the Asset and reads no metadata.
        return asset.getFileSize();
    }

    /** The type string of the camera that shot the file, or null. */
    public static String getCameraType(Asset asset) {
        MetadataValue type = asset.getExtraMetadata(KEY_CAMERA_TYPE);
        return type == null ? null : type.toString();
    }

    public static void setCameraType(Asset asset, String cameraType) {
        // Stores the string as given, and getCameraType returns it unchanged.
        asset.setExtraMetadata(KEY_CAMERA_TYPE, cameraType);
    }

    public static void setOffset(Asset asset, String offset) {
        // Writes under the key that Asset declares, not under one declared here.
        asset.setExtraMetadata(Asset.KEY_OFFSET, offset);
    }

    /** Whether the file was shot in selfie mode (the lens facing the user first). */
    public static boolean isSelfie(Asset asset) {
        MetadataValue selfie = asset.getExtraMetadata(KEY_SELFIE);
        // Boolean.parseBoolean accepts "true" in any letter case, so "yes" or "1" reads as false.
        return selfie != null && Boolean.parseBoolean(selfie.toString());
    }

    public static void setSelfie(Asset asset, boolean selfie) {
        // Writes "true" or "false", which isSelfie reads back.
        asset.setExtraMetadata(KEY_SELFIE, String.valueOf(selfie));
    }
}
