/*
 * Has setters for every setting but getters only for the path and size; implementations keep the
 * other settings themselves.
 */
package com.melsatra.insta360.basemedia.export.task.single.params.image;

/**
 * Where and how an image is exported: the output file, its size, the size the source is scaled to
 * first, the render model and whether the SDK's extra data is written into it.
 */
public interface IExportImageParams {

    void setPath(String path);

    String getPath();

    void setWidth(int width);

    int getWidth();

    void setHeight(int height);

    int getHeight();

    /**
     * Takes an int array, and its expected length is not fixed by this interface.
     */
    void setPreScaleSize(int[] sizes);

    void setRenderModelType(int renderModelType);

    void setNeedWriteExtra(boolean needWriteExtra);
}
