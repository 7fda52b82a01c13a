/*
 * Represents a remote media work whose files are reached over HTTP. Every URL it hands out is
 * httpPrefix joined to a relative path held by the Work base class, taken from paths or rawPaths.
 * Each constructor stores the prefix, and the optional offset, before calling initAsset. One
 * static semaphore is shared by all instances as the read lock. Equality compares the full ordered
 * URL lists.
 */
package app.http.url;

import app.asset.CachedVideoAsset;
import app.media.info.ImageInfo;
import app.media.scale.ScaleUtil;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.work.Work;

import java.util.Arrays;
import java.util.concurrent.Semaphore;

public class HttpWork extends Work {

    public static final MediaLogger logger = MediaLogger.getLogger(HttpWork.class);

    /**
     * Holds a single permit and is returned by getReadLock on every instance, so at most one
     * caller across all HttpWork objects holds it at a time.
     */
    public static final Semaphore lock = new Semaphore(1);


    /**
     * Filled by the first getName call and then returned for every later call, whatever segment is
     * passed.
     */
    public String cachedName;

    /**
     * Set only by the constructor taking a long; when non-null, createAsset builds cached video
     * assets with it.
     */
    public Long offset = null;


    public String httpPrefix;

    /**
     * Starts false and changes only through setIsValid; isValid reports it.
     */
    public boolean valid = false;

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setIsValid(boolean valid) {
        this.valid = valid;
    }

    public String getHttpPrefix() {
        return httpPrefix;
    }


    @Override
    public Asset createAsset(int segment){
        // With an offset and a video URL, the asset is a CachedVideoAsset in the asset cache dir.
        // Without an offset, or for a non-video URL, control falls through to the plain video or
        // image asset chosen by file type.
        if(offset != null){
            String file = getUrlForParse(segment);
            if(app.asset.AssetUtils.isVideoFile(file)){
                if(offset != null)return new CachedVideoAsset(file, app.asset.AssetUtils.assetCacheDir(), offset);
                return new CachedVideoAsset(file,app.asset.AssetUtils.assetCacheDir());
            }
        }
        String file = getUrlForParse(segment);
        return app.asset.AssetUtils.isVideoFile(file)?app.asset.AssetUtils.newVideoAsset(file):app.asset.AssetUtils.newImageAsset(file);
    }

    public HttpWork(String httpPrefix, String[] urls) {
        super(urls);
        this.httpPrefix = httpPrefix;
        initAsset(null);
    }

    public HttpWork(String httpPrefix, String[] urls, long offset) {
        super(urls);
        this.httpPrefix = httpPrefix;
        this.offset = offset;
        initAsset(null);
    }

    /**
     * The single asset is wrapped in a one-element array so initAsset receives the same shape as
     * the array constructor.
     */
    public HttpWork(String httpPrefix, String[] urls, Asset asset) {
        super(urls);
        this.httpPrefix = httpPrefix;
        initAsset(new Asset[]{asset});
    }

    public HttpWork(String httpPrefix, String[] urls, Asset[] array) {
        super(urls);
        this.httpPrefix = httpPrefix;
        initAsset(array);
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public boolean isInstaMedia(int segment) {
        String url = getUrlForParse(segment);
        // True when the URL contains the host from the camera.host system property (or its
        // default) or the loopback host.
        return url.contains(System.getProperty("camera.host", "192.168.42.1")) || url.contains("127.0.0.1");
    }

    @Override
    public String[] getUrlsForPlay(int segment) {

        // Checks run in this order, and the first match wins. LRV, HDR and super-night works play
        // only the first path. Interval, burst and star-lapse works play the path of the given
        // segment. Looper works use looperPlayList when set. All other works play every path,
        // except that a multi-path unpanorama file falls back to the first.
        if (isLrv()) {
            return new String[]{httpPrefix + paths[0]};
        }else if(isHDRPhoto(segment) || isSuperNight(segment)){
            return new String[]{httpPrefix + paths[0]};
        }else if(isIntervalShooting(segment) || isBurst(segment) || isStarLapse(segment)){
            return new String[]{httpPrefix + paths[segment]};
        }else if(isLooperVideo()) {
            if(looperPlayList != null) {
                return looperPlayList;
            }
            return new String[]{httpPrefix + paths[0]};
        }else{
            if(paths.length > 1) {
                if(getFileType(segment) == FileType.UNPANORAMA){
                    logger.e("getUrlsForPlay, but more than one url is associated with an unpanorama file");
                    return new String[]{httpPrefix + paths[0]};
                }
            }
            // With prefix P and paths {a, b}, the result is {Pa, Pb}.
            int len = paths.length;
            String[] urls = new String[len];
            for(int i = 0; i < len; ++i) {
                urls[i] = httpPrefix + paths[i];
            }
            return urls;
        }
    }

    @Override
    public long getCreationTime(int segment) {
        // A segment past the end of paths is read as segment 0.
        if (!(segment < paths.length)){
            segment = 0;
        }
        ImageInfo currentInfo = imageInfos[segment];
        // creationTime is computed once and stored in imageInfos. It comes first from the file
        // name; if that is not positive, it comes from the segment's asset.
        if(currentInfo.creationTime == null || currentInfo.creationTime <= 0){
            currentInfo.creationTime = ScaleUtil.parseCreationTime(getName(segment));
            if (currentInfo.creationTime <= 0) {
                // A NullPointerException is thrown when extra data for the segment is not loaded
                // while the base data is valid, so the asset is not read in that state.
                if (!isExtraDataLoaded(segment, false) && isWorkBaseDataValid()) {
                    throw new NullPointerException();
                }
                currentInfo.creationTime = AssetUtils.getCreationTime(assets[segment]);
            }
        }
        return currentInfo.creationTime;
    }

    @Override
    public String[] getUrls() {
        int len = paths.length;
        String[] urls = new String[len];
        for(int i = 0; i < len; ++i) {
            urls[i] = httpPrefix + paths[i];
        }
        return urls;
    }

    @Override
    public String getName(int segment) {
        if(cachedName == null) {
            String abs = getUrlForParse(segment);
            // With no slash, lastIndexOf gives -1, so the whole string becomes the name.
            String name = abs.substring(abs.lastIndexOf("/") + 1, abs.length());
            // 01 代表00 ， 11 代表10
            if (name.contains("LRV_")) {
                name = name.replace("LRV", "VID");
                String[] temp1 = name.split("_");
                if (temp1.length >= 5) {
                    StringBuilder builder = new StringBuilder();
                    for (String temp : temp1) {
                        if (temp.equals("01")) {
                            temp = "00";
                        }else if (temp.equals("11")) {
                            temp = "10";
                        }
                        builder.append(temp);
                        builder.append("_");
                    }
                    String mName = builder.toString();
                    // Removes the trailing underscore that the loop adds after the last part.
                    name = mName.substring(0, mName.length() - 1);
                }
            }
            cachedName = name;
        }

        return cachedName;
    }

    @Override
    public String[] getRawUrls() {
        // Returns null rather than an empty array when the work has no raw paths.
        if(rawPaths != null) {
            int len = rawPaths.length;
            String[] rawUrls = new String[len];
            for(int i = 0; i < len; ++i) {
                rawUrls[i] = httpPrefix + rawPaths[i];
            }
            return rawUrls;
        }
        return null;
    }

    @Override
    public String[] getRawUrlsForPlay(int segment) {
        if(rawPaths != null) {
            int len = rawPaths.length;
            String[] rawUrls = new String[len];
            for(int i = 0; i < len; ++i) {
                rawUrls[i] = httpPrefix + rawPaths[i];
            }
            return rawUrls;
        }
        return null;
    }

    @Override
    public String getPlayUrl(int segment) {
        return httpPrefix + paths[segment];
    }

    @Override
    public String getUrlForParse(int segment) {
        return httpPrefix + paths[segment];
    }

    @Override
    public Semaphore getReadLock() {
        return lock;
    }

    @Override
    public int IL1Iii() {
        return 66077;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof HttpWork)){
            return false;
        }
        return Arrays.equals(this.getUrls(), ((HttpWork)o).getUrls());
    }

    @Override
    public long getTotalSize() {
        // For a photo, the first asset's size is counted once per URL, and each raw URL adds ten
        // times that size. For example, size 5 with 2 URLs and 1 raw URL gives 10 + 50 = 60.
        long total = 0;
        boolean isPhoto = isPhoto(0);
        if(isPhoto) {
            long size = AssetUtils.getFileSize(assets[0]);
            total += size * getUrls().length ;
            if(getRawUrls() != null && getRawUrls().length > 0) {
                total += getRawUrls().length * (size * 10);
            }
        }else {
            // Assets are read as laid out segment by segment, streamCount per segment. Each
            // segment's first stream size is multiplied by streamCount. For example, 2 segments
            // with 2 streams each, and sizes 100 at assets[0] and 80 at assets[2], give 360.
            int streamCount = getStreamCount();
            for(int i = 0; i < getSegmentCount(); ++i) {
                int ilIndex = i * streamCount;
                long size = AssetUtils.getFileSize(assets[ilIndex]);
                total += size * streamCount;
            }
        }
        return total;
    }
}
