// Stand-in for the native renderer's ImageAsset: an image file with EXIF and XMP metadata (see Asset).
package com.melsatra.graphicpath.render.source;

public class ImageAsset extends Asset {

    public ImageAsset(String path) {
        super(path);
    }

    public ImageAsset(String path, String cacheDir) {
        super(path);
    }

    public void setExifMetadata(String key, String value) {
        mMetadata.put(key, new MetadataValue(value));
    }

    public void setXmpMetadata(String key, String value) {
        mMetadata.put(key, new MetadataValue(value));
    }
}
