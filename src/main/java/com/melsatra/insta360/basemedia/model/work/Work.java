package com.melsatra.insta360.basemedia.model.work;

import android.graphics.BitmapFactory;

import app.media.info.ImageInfo;
import app.media.scale.ScaleUtil;

import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * One media item made of local files: a photo is one file per segment (a burst or an interval
 * shot has several), a video is one segment whose files are its streams. Each file has an engine
 * Asset and an ImageInfo. Subclasses serve files from elsewhere (HttpWork: the camera).
 */
public class Work {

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

    private final Semaphore lock = new Semaphore(1);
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
    public Asset ILil(int segment) {
        String file = getUrlForParse(segment);
        return app.asset.AssetUtils.isVideoFile(file) ? app.asset.AssetUtils.newVideoAsset(file) : app.asset.AssetUtils.newImageAsset(file);
    }

    /** Held while a file's data is read, so reads from one source don't overlap. */
    public Semaphore ILil() {
        return lock;
    }

    /** The code of the source the files come from; local files have none. */
    public int IL1Iii() {
        return 0;
    }

    public boolean isValid() {
        for (String url : IL1Iii_4) {
            if (!new File(url).exists()) {
                return false;
            }
        }
        return IL1Iii_4.length > 0;
    }

    public boolean isLocal() {
        return true;
    }

    /** True for a file that a camera made, which records its camera type. */
    public boolean isInstaMedia(int segment) {
        return AssetUtils.getCameraType(ILL[segment]) != null;
    }

    /** The urls to play for a segment: getUrlsForPlay. */
    public String[] L丨1丨1丨I(int segment) {
        if (isLrv() || isHDRPhoto(segment) || isSuperNight(segment)) {
            return new String[]{IL1Iii_4[0]};
        } else if (isIntervalShooting(segment) || isBurst(segment) || isStarLapse(segment)) {
            return new String[]{IL1Iii_4[segment]};
        } else if (isLooperVideo() && l丨Li1LL != null) {
            return l丨Li1LL;
        }
        return getFileType(segment) == FileType.UNPANORAMA ? new String[]{IL1Iii_4[0]} : IL1Iii_4.clone();
    }

    public String[] getUrlsForPlay() {
        return L丨1丨1丨I(0);
    }

    public boolean isLrv() {
        return ScaleUtil.isLrvFile(FileUtils.getFileUrlName(IL1Iii_4[0], true));
    }

    public boolean isHDRPhoto(int segment) {
        return isCaptureMode(segment, "hdr");
    }

    public boolean isSuperNight(int segment) {
        return isCaptureMode(segment, "super_night");
    }

    public boolean isIntervalShooting(int segment) {
        return isCaptureMode(segment, "interval");
    }

    public boolean isBurst(int segment) {
        return isCaptureMode(segment, "burst");
    }

    public boolean isStarLapse(int segment) {
        return isCaptureMode(segment, "starlapse");
    }

    public boolean isLooperVideo() {
        return isCaptureMode(0, "looper");
    }

    private boolean isCaptureMode(int segment, String mode) {
        return mode.equals(AssetUtils.getString(ILL[segment], AssetUtils.KEY_CAPTURE_MODE));
    }

    /** A camera's panoramic files (.insp, .insv, .lrv) are VR360; any other file is flat. */
    public FileType getFileType(int segment) {
        String url = IL1Iii_4[segment].toLowerCase();
        return url.endsWith(".insp") || url.endsWith(".insv") || url.endsWith(".lrv") ? FileType.VR360 : FileType.UNPANORAMA;
    }

    public FileType getFileType() {
        return getFileType(0);
    }

    public boolean isPhoto(int segment) {
        return !app.asset.AssetUtils.isVideoFile(IL1Iii_4[segment]);
    }

    public boolean isPhoto() {
        return isPhoto(0);
    }

    public int getSegmentCount() {
        return isPhoto() ? IL1Iii_4.length : 1;
    }

    public int getStreamCount() {
        return IL1Iii_4.length / getSegmentCount();
    }

    public long getCreationTime(int segment) {
        ImageInfo info = 丨il[segment];
        if (info.creationTime == null || info.creationTime <= 0) {
            info.creationTime = AssetUtils.getCreationTime(ILL[segment]);
        }
        return info.creationTime;
    }

    public String getName(int segment) {
        return FileUtils.getFileUrlName(IL1Iii_4[segment], true);
    }

    public String getName() {
        return getName(0);
    }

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

    public String[] getUrls() {
        return IL1Iii_4.clone();
    }

    public String[] getRawUrls() {
        return ILil_3 == null ? null : ILil_3.clone();
    }

    public String[] getRawUrlsForPlay(int segment) {
        return getRawUrls();
    }

    public String getPlayUrl(int segment) {
        return IL1Iii_4[segment];
    }

    public String getUrlForParse(int segment) {
        return IL1Iii_4[segment];
    }

    public long getTotalSize() {
        long total = 0;
        for (Asset asset : ILL) {
            total += AssetUtils.getFileSize(asset);
        }
        return total;
    }

    public String getCameraType() {
        return AssetUtils.getCameraType(ILL[0]);
    }

    /** The lens offset the camera recorded in the file. */
    public String getMediaOffset() {
        return AssetUtils.getOffset(ILL[0]);
    }

    public String getOffset() {
        return getMediaOffset();
    }

    public int getCameraLensType() {
        return OffsetUtil.getLensType(getMediaOffset());
    }

    public int getWidthOrigin() {
        return readSize().width;
    }

    public int getHeightOrigin() {
        return readSize().height;
    }

    /** The first file's size as its header gives it, read once. */
    private ImageInfo readSize() {
        ImageInfo info = 丨il[0];
        if (info.width == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(getUrlForParse(0), options);
            info.width = options.outWidth;
            info.height = options.outHeight;
        }
        return info;
    }

    /**
     * Maps a time in the whole video to its segment and the time within it; the engine's
     * playlist does the mapping over the segments' durations.
     */
    public IdxTimed mapClipSrcTimeToSegmentSrcTime(double clipSrcTimeMs) {
        int streams = getStreamCount();
        EmPlaylist.Segment[] segments = new EmPlaylist.Segment[getSegmentCount()];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new EmPlaylist.Segment();
            segments[i].uri = getPlayUrl(i * streams);
            segments[i].totalSrcDurationMs = ((VideoAsset) ILL[i * streams]).videoDurationS() * 1000;
        }
        return new EmPlaylist(segments).mapClipSrcTimeToSegmentSrcTime(clipSrcTimeMs);
    }
}
