/*
 * Adapts a Work to IImageParams one file at a time: the index given to setIndex selects the asset
 * that every work-backed getter reads. The play URL can be overridden, while the name, type and
 * parse path still come from the work. The stabilization type and selfie flag are held here.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.work.Work;

import java.io.File;

/**
 * The image params of one file of a work; the file played can be switched (a blended template).
 */
public class SimpleImageParams implements IImageParams {

    private final Work work;
    /**
     * Starts at 0, the work's first file, until setIndex is called.
     */
    private int index;
    private String stabilizerCacheRootPath;
    private String urlsForPlay;
    /**
     * Stays 0 until setStabType is called.
     */
    private int stabType;
    private boolean selfie;

    public SimpleImageParams(Work work) {
        this.work = work;
    }

    @Override
    public String getExifMetadata(String key) {
        // Makes sure the work has loaded the indexed asset's extra data before that asset's
        // metadata is read.
        work.isExtraDataLoaded(index, true);
        MetadataValue value = work.getAsset(index).getExtraMetadata(key);
        return value == null ? null : value.toString();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setStabilizerCacheRootPath(String path) {
        stabilizerCacheRootPath = path;
    }

    @Override
    public FileType getFileType() {
        return work.getFileType(index);
    }

    @Override
    public String getName() {
        return work.getName(index);
    }

    public void setUrlsForPlay(String url) {
        urlsForPlay = url;
    }

    @Override
    public String getUrlsForPlay() {
        // A URL set with setUrlsForPlay wins; while none is set (null), the work's own play URL
        // for the current index is used.
        return urlsForPlay != null ? urlsForPlay : work.getPlayUrl(index);
    }

    @Override
    public String getUrlForParse() {
        return work.getUrlForParse(index);
    }

    @Override
    public String getCameraType() {
        return work.getCameraType();
    }

    public void setStabType(int stabType) {
        this.stabType = stabType;
    }

    @Override
    public int getStabType() {
        return stabType;
    }

    /** Whether the image is played as a selfie (the lens facing the user first). */
    public boolean isSelfie() {
        return selfie;
    }

    public void setSelfie(boolean selfie) {
        this.selfie = selfie;
    }

    @Override
    public String getCacheTemplateBlenderRootPath() {
        // Built fresh on every call as a TemplateBlender subfolder of the module's cache folder;
        // the folder itself is not created here.
        return new File(MediaModule.getCacheFolder(), "TemplateBlender").getAbsolutePath();
    }
}
