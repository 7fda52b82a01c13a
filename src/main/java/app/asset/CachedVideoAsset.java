/*
 * Extends VideoAsset in the same way as CachedImageAsset, with one lock per path string and
 * metadata hidden until a successful parse. It also keeps the path and cache directory, so a
 * masked parse that reports success with a zero duration can be turned into a failure and its
 * local cache removed.
 */
package app.asset;

import com.melsatra.graphicpath.insmedia.utils.DiskCacheSetting;
import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CachedVideoAsset extends VideoAsset {
    public static MediaLogger logger = MediaLogger.getLogger(CachedVideoAsset.class);

    /**
     * Separate from CachedImageAsset's map, so an image asset and a video asset for the same path
     * hold different locks.
     */
    public static HashMap<String, Lock> locksByPath = new HashMap<>();

    public String path;
    public String cacheDir;
    public final Lock lock;
    public final AtomicBoolean parsed;

    public CachedVideoAsset(String path, String cacheDir) {
        super(path, cacheDir);
        this.path = path;
        this.cacheDir = cacheDir;
        lock = lockFor(path);
        parsed = new AtomicBoolean(false);
    }

    /**
     * Same as the two-argument constructor, with offset also passed to the superclass constructor.
     */
    public CachedVideoAsset(String path, String cacheDir, long offset) {
        // Both constructors register the lock for the path in the same way, whatever the offset.
        super(path, cacheDir, offset);
        this.path = path;
        this.cacheDir = cacheDir;
        lock = lockFor(path);
        parsed = new AtomicBoolean(false);
    }

    /**
     * The double check under the class monitor makes concurrent first callers for a path share one
     * lock.
     */
    public static Lock lockFor(String path) {
        Lock l = locksByPath.get(path);
        if (l == null) {
            synchronized (CachedVideoAsset.class) {
                l = locksByPath.get(path);
                if (l == null) {
                    l = new ReentrantLock();
                    locksByPath.put(path, l);
                }
            }
        }
        return l;
    }

    @Override
    public MetadataValue getExtraMetadata(String key) {
        if (parsed.get()) {
            lock.lock();
            try {
                return super.getExtraMetadata(key);
            } finally {
                lock.unlock();
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean hasMetadata(String key) {
        if (parsed.get()) {
            return super.hasMetadata(key);
        } else {
            return false;
        }
    }

    @Override
    public boolean parse() {
        lock.lock();
        try {
            parsed.set(super.parse());
            return parsed.get();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean parse(int mediaMetadataKeyMask) {
        lock.lock();
        try {
            parsed.set(super.parse(mediaMetadataKeyMask));
            // Applies only when the mask has bit 0x10000 set; the unmasked parse() skips this
            // check. Example: mask 0x10001 with a parsed duration of 0 logs an exception, deletes
            // this path's local cache through DiskCacheSetting, clears parsed and returns false,
            // so a later parse reads the file again.
            if (parsed.get() && (mediaMetadataKeyMask & 0x10000) != 0 && this.videoDurationS() == 0.0D) {
                logger.t(new RuntimeException("parse success but duration is 0"));
                DiskCacheSetting.RemoveLocalCache(this.cacheDir, 2, this.path, false);
                parsed.set(false);
            }
            return parsed.get();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void save() {
        lock.lock();
        try {
            super.save();
        } finally {
            lock.unlock();
        }
    }
}
