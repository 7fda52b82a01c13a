package com.melsatra.insta360.basemedia.model.work;

import app.media.info.ImageInfo;
import app.media.scale.ScaleUtil;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.util.concurrent.Semaphore;

/**
 * One media item: a photo is one file per segment (a burst or an interval shot has several), a
 * video is one segment whose files are its streams. Each file has an engine Asset and an
 * ImageInfo. Subclasses say where the files are served from (HttpWork: the camera).
 */
public abstract class Work {

    /** The files' paths. */
    protected String[] IL1Iii_4;
    /** The raw (DNG) files shot with a photo, or null. */
    protected String[] ILil_3;
    /** One engine asset per file. */
    protected Asset[] ILL;
    /** One info per file. */
    protected ImageInfo[] 丨il;
    /** A looper video's play list, played as it is when set. */
    protected String[] l丨Li1LL;

    private final boolean[] extraDataLoaded;

    public Work(String[] urls) {
        IL1Iii_4 = urls;
        丨il = new ImageInfo[urls.length];
        for (int i = 0; i < urls.length; i++) {
            丨il[i] = new ImageInfo();
        }
        extraDataLoaded = new boolean[urls.length];
    }

    /**
     * Takes the given assets, one per file; a file without one gets the asset ILil(int) makes.
     */
    public void initAsset(Asset[] assets) {
        ILL = new Asset[IL1Iii_4.length];
        for (int i = 0; i < ILL.length; i++) {
            ILL[i] = assets != null && i < assets.length && assets[i] != null ? assets[i] : ILil(i);
        }
    }

    /** Makes the engine asset of one file. */
    public abstract Asset ILil(int segment);

    /** Held while a file's data is read, so reads from one source don't overlap. */
    public abstract Semaphore ILil();

    public abstract int IL1Iii();

    public abstract boolean isValid();

    public abstract boolean isLocal();

    public abstract boolean isInstaMedia(int segment);

    /** The urls to play for a segment. */
    public abstract String[] L丨1丨1丨I(int segment);

    public boolean isLrv() {
        return ScaleUtil.isLrvFile(FileUtils.getFileUrlName(IL1Iii_4[0], true));
    }

    // The capture mode (HDR, super night, interval, burst, star lapse, looper) is in the file's
    // extra data, which only the native parser reads; no file here is taken for one of them.

    public boolean isHDRPhoto(int segment) {
        return false;
    }

    public boolean isSuperNight(int segment) {
        return false;
    }

    public boolean isIntervalShooting(int segment) {
        return false;
    }

    public boolean isBurst(int segment) {
        return false;
    }

    public boolean isStarLapse(int segment) {
        return false;
    }

    public boolean isLooperVideo() {
        return false;
    }

    /** The file's 3A (exposure, white balance, focus) data, also in its extra data: none here. */
    public NativeBuffer loadAAANativeBuffer() {
        return null;
    }

    /** A camera's panoramic files (.insp, .insv, .lrv) are VR360; any other file is flat. */
    public FileType getFileType(int segment) {
        String url = IL1Iii_4[segment].toLowerCase();
        return url.endsWith(".insp") || url.endsWith(".insv") || url.endsWith(".lrv") ? FileType.VR360 : FileType.UNPANORAMA;
    }

    public boolean isPhoto(int segment) {
        return !app.asset.AssetUtils.isVideoFile(IL1Iii_4[segment]);
    }

    public int getSegmentCount() {
        return isPhoto(0) ? IL1Iii_4.length : 1;
    }

    public int getStreamCount() {
        return IL1Iii_4.length / getSegmentCount();
    }

    public abstract long getCreationTime(int segment);

    public abstract String getName(int segment);

    /**
     * Whether a file's extra data (everything the engine parses beyond its name) is read; with
     * load, reads it first when it is not.
     */
    public boolean isExtraDataLoaded(int segment, boolean load) {
        if (!extraDataLoaded[segment] && load) {
            ILil().acquireUninterruptibly();
            try {
                extraDataLoaded[segment] = ILL[segment].parse();
            } finally {
                ILil().release();
            }
        }
        return extraDataLoaded[segment];
    }

    /** True once every file has its asset. */
    public boolean isWorkBaseDataValid() {
        if (ILL == null) {
            return false;
        }
        for (Asset asset : ILL) {
            if (asset == null) {
                return false;
            }
        }
        return true;
    }

    public abstract String[] getUrls();

    public abstract String[] getRawUrls();

    public abstract String[] getRawUrlsForPlay(int segment);

    public abstract String getPlayUrl(int segment);

    public abstract String getUrlForParse(int segment);

    public abstract long getTotalSize();
}
