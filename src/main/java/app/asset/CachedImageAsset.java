/*
 * Extends ImageAsset so that parse, save and extra-metadata reads for a path take one lock shared
 * by every instance with that path string. Metadata queries return null or false until this
 * instance's own parse has succeeded.
 */
package app.asset;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.MetadataValue;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CachedImageAsset extends ImageAsset {
    /**
     * Holds one ReentrantLock per distinct path string, created on first request; entries are
     * never removed.
     */
    public static HashMap<String, Lock> locksByPath = new HashMap<>();
    public final Lock lock;
    public final AtomicBoolean parsed;

    public CachedImageAsset(String path, String cacheDir) {
        super(path, cacheDir);
        lock = lockFor(path);
        parsed = new AtomicBoolean(false);
    }

    /**
     * The second lookup inside the class monitor makes two callers racing on a new path receive
     * the same lock.
     */
    public static Lock lockFor(String path) {
        Lock l = locksByPath.get(path);
        if (l == null) {
            synchronized (CachedImageAsset.class) {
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
        // parsed belongs to this instance, so a parse by another instance for the same path does
        // not enable reads here.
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
            // parsed always holds the latest result, so a failed reparse hides metadata that an
            // earlier parse had loaded.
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
