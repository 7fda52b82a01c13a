/*
 * Describes one image of a work to an image player: which of the work's files is shown, its name,
 * type, play and parse paths, EXIF values, camera type, stabilization type and cache folders.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import com.melsatra.insta360.basemedia.model.FileType;

public interface IImageParams {

    /**
     * The value of one EXIF key of the image, or null.
     */
    String getExifMetadata(String key);

    /** Which of the work's files is shown. */
    void setIndex(int index);

    /**
     * The root folder where the image's stabilization results are cached.
     */
    void setStabilizerCacheRootPath(String path);

    FileType getFileType();

    String getName();

    /** The file that is played, which may differ from the one parsed for metadata. */
    String getUrlsForPlay();

    String getUrlForParse();

    /** The camera's type string, as CameraType.getForType reads it. */
    String getCameraType();

    /** The stabilization type asked for; -1 turns it off. */
    int getStabType();

    /** The folder a template blend works in. */
    String getCacheTemplateBlenderRootPath();
}
