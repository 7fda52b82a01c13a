/*
 * Holds per-file paths, engine assets, image infos and parse flags in parallel arrays indexed by
 * file. The constructor sizes every array from urls; initAsset must run before anything reads
 * assets, and isWorkBaseDataValid reports whether it has. Metadata getters parse a file's extra
 * data lazily under the subclass's read lock and cache the outcome per file. Whether the work is a
 * photo or a video is decided from the first path, and that choice also sets how the paths split
 * into segments and streams.
 */
package com.melsatra.insta360.basemedia.model.work;

import app.media.info.ImageInfo;
import app.media.scale.ScaleUtil;

import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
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
    protected String[] paths;
    /** The raw (DNG) files shot with a photo, or null. */
    protected String[] rawPaths;
    /** One engine asset per file. */
    protected Asset[] assets;
    /** One info per file. */
    protected ImageInfo[] imageInfos;
    /** A looper video's play list, played as it is when set. */
    protected String[] looperPlayList;

    /**
     * One flag per file, in step with paths and assets.
     */
    private final boolean[] extraDataLoaded;

    /**
     * urls becomes paths directly, not copied, and a null array throws NullPointerException at
     * urls.length. assets stays null until initAsset runs.
     */
    public Work(String[] urls) {
        paths = urls;
        imageInfos = new ImageInfo[urls.length];
        for (int i = 0; i < urls.length; i++) {
            imageInfos[i] = new ImageInfo();
        }
        extraDataLoaded = new boolean[urls.length];
    }

    /**
     * Takes the given assets, one per file; a file without one gets the asset createAsset(int) makes.
     */
    public void initAsset(Asset[] givenAssets) {
        // Rebuilds the whole array on each call. With three paths and givenAssets {a, null}, file
        // 0 gets a, while files 1 and 2 get createAsset(1) and createAsset(2).
        assets = new Asset[paths.length];
        for (int i = 0; i < assets.length; i++) {
            assets[i] = givenAssets != null && i < givenAssets.length && givenAssets[i] != null ? givenAssets[i] : createAsset(i);
        }
    }

    /** Makes the engine asset of one file. */
    public abstract Asset createAsset(int segment);

    /** Held while a file's data is read, so reads from one source don't overlap. */
    public abstract Semaphore getReadLock();

    public abstract int IL1Iii();

    public abstract boolean isValid();

    public abstract boolean isLocal();

    public abstract boolean isInstaMedia(int segment);

    /** The urls to play for a segment. */
    public abstract String[] getUrlsForPlay(int segment);

    /** The urls to play (the first segment's). */
    public String[] getUrlsForPlay() {
        return getUrlsForPlay(0);
    }

    public FileType getFileType() {
        return getFileType(0);
    }

    /** A clip's source time as a segment and a time in it: a video is one segment, so segment 0 at that time. */
    public IdxTimed mapClipSrcTimeToSegmentSrcTime(double clipSrcTimeMs) {
        return new IdxTimed(0, clipSrcTimeMs);
    }

    public boolean isLrv() {
        // Decides from the first path's file name alone.
        return ScaleUtil.isLrvFile(FileUtils.getFileUrlName(paths[0], true));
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
        // Lowercasing first means "A.INSV" counts as VR360, while "a.mp4" gives UNPANORAMA.
        String url = paths[segment].toLowerCase();
        return url.endsWith(".insp") || url.endsWith(".insv") || url.endsWith(".lrv") ? FileType.VR360 : FileType.UNPANORAMA;
    }

    public boolean isPhoto(int segment) {
        // Anything that helper does not report as a video counts as a photo.
        return !app.asset.AssetUtils.isVideoFile(paths[segment]);
    }

    public boolean isPhoto() {
        return isPhoto(0);
    }

    public String getName() {
        return getName(0);
    }

    public Asset getAsset(int segment) {
        return assets[segment];
    }

    /** The first file's width and height in pixels, as shot. */
    public int getWidthOrigin() {
        // Reads assets[0], so calling this before initAsset throws NullPointerException.
        return assets[0].getWidth();
    }

    public int getHeightOrigin() {
        return assets[0].getHeight();
    }

    /** The camera's type string and its lens offset, from the first file's extra data. */
    public String getCameraType() {
        // Parses file 0 first if needed, so the camera type key is present whenever the file has
        // one; the call may block on the read lock.
        isExtraDataLoaded(0, true);
        return AssetUtils.getCameraType(assets[0]);
    }

    public String getOffset() {
        // Runs the same lazy parse of file 0 before reading its offset.
        isExtraDataLoaded(0, true);
        return assets[0].getOffset();
    }

    /** The offset the files were shot with (the lens calibration the engine stitches by). */
    public String getMediaOffset() {
        return getOffset();
    }

    public int getCameraLensType() {
        // Derived from the offset string on each call, so it triggers the same lazy parse.
        return OffsetUtil.getLensType(getOffset());
    }

    public int getSegmentCount() {
        // A photo has one segment per path, and a video always has one segment. Five photo paths
        // give 5 segments; three video stream paths give 1.
        return isPhoto(0) ? paths.length : 1;
    }

    public int getStreamCount() {
        // Five photo paths give 5 / 5 = 1 stream per segment, and three video paths give 3 / 1 = 3
        // streams.
        return paths.length / getSegmentCount();
    }

    public abstract long getCreationTime(int segment);

    public abstract String getName(int segment);

    /**
     * Whether a file's extra data (everything the engine parses beyond its name) is read; with
     * load, reads it first when it is not.
     */
    public boolean isExtraDataLoaded(int segment, boolean load) {
        // When the file is already loaded, or when load is false, the cached flag is returned
        // without taking the lock.
        if (!extraDataLoaded[segment] && load) {
            // The wait is uninterruptible, so an interrupt cannot skip the parse; releasing in
            // finally returns the permit even if parse throws.
            getReadLock().acquireUninterruptibly();
            try {
                // Stores parse's result, so a failed parse leaves the flag false and is retried on
                // the next call with load true.
                extraDataLoaded[segment] = assets[segment].parse();
            } finally {
                getReadLock().release();
            }
        }
        return extraDataLoaded[segment];
    }

    /** True once every file has its asset. */
    public boolean isWorkBaseDataValid() {
        // Null until initAsset runs.
        if (assets == null) {
            return false;
        }
        for (Asset asset : assets) {
            // A createAsset that returned null makes the whole work invalid.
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
