package com.melsatra.insta360.basemedia.asset;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.MetadataValue;

/**
 * Reads the SDK's own values from a media file's extra metadata.
 */
public class AssetUtils {

    private static final String KEY_CREATION_TIME = "creation_time";

    /**
     * Milliseconds since the epoch, or 0 when the file records none.
     */
    public static long getCreationTime(Asset asset) {
        MetadataValue time = asset.getExtraMetadata(KEY_CREATION_TIME);
        return time == null ? 0 : Long.parseLong(time.toString());
    }

    public static long getFileSize(Asset asset) {
        return asset.getFileSize();
    }
}
