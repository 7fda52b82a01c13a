/*
 * A plain field store behind IExportImageParams. Each setter overwrites its field without
 * validation, and unset fields keep the Java defaults of null, 0 and false.
 */
package com.melsatra.insta360.basemedia.export.task.single.params.image;

public class SimpleExportImageParams implements IExportImageParams {

    private String path;
    private int width;
    private int height;
    private int[] preScaleSize;
    private int renderModelType;
    private boolean needWriteExtra;

    @Override
    public void setPath(String path) {
        // No null or emptiness check is made, so getPath returns exactly what was set.
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setPreScaleSize(int[] sizes) {
        // Keeps the caller's array itself, not a copy, so later changes to that array show up
        // here.
        this.preScaleSize = sizes;
    }

    @Override
    public void setRenderModelType(int renderModelType) {
        this.renderModelType = renderModelType;
    }

    @Override
    public void setNeedWriteExtra(boolean needWriteExtra) {
        this.needWriteExtra = needWriteExtra;
    }
}
