package com.melsatra.insta360.basemedia.ui.player.image;

public interface IImageParams {

    /**
     * The value of one EXIF key of the image, or null.
     */
    String getExifMetadata(String key);
}
