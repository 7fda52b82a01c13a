// Stand-in for the native renderer's Asset: a media file whose metadata the engine parses and writes.
// The engine's parser and writer are native; here parse() checks that the file can be read, and
// metadata set on an asset (ImageAsset's EXIF and XMP) is kept in memory: save() keeps it for the
// file, and a later parse of that file reads it back.
package com.melsatra.graphicpath.render.source;

import android.graphics.BitmapFactory;

import com.melsatra.insbase.nativeref.NativeBuffer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

public class Asset {

    /** The extra-data key of the lens offset (the calibration the engine stitches by). */
    public static final String KEY_OFFSET = "offset";

    protected final String mPath;
    protected final HashMap<String, MetadataValue> mMetadata = new HashMap<>();
    /** The metadata saved for each file, by path. */
    private static final HashMap<String, HashMap<String, MetadataValue>> sSaved = new HashMap<>();

    public Asset(String path) {
        mPath = path;
    }

    public boolean parse() {
        return parse(0);
    }

    public boolean parse(int mediaMetadataKeyMask) {
        if (!new File(mPath).canRead()) {
            return false;
        }
        synchronized (sSaved) {
            sSaved.getOrDefault(mPath, new HashMap<>()).forEach(mMetadata::putIfAbsent);
        }
        return true;
    }

    public MetadataValue getExtraMetadata(String key) {
        return mMetadata.get(key);
    }

    public void setExtraMetadata(String key, String value) {
        mMetadata.put(key, new MetadataValue(value));
    }

    public String getOffset() {
        MetadataValue offset = mMetadata.get(KEY_OFFSET);
        return offset == null ? null : offset.toString();
    }

    /** An image's size from its header; 0 for a file that is no image. */
    public int getWidth() {
        return bounds().outWidth;
    }

    public int getHeight() {
        return bounds().outHeight;
    }

    private BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        return options;
    }

    /** The raw gyro track, which only the native parser reads from a file: none here. */
    public NativeBuffer copyRawGyroData() {
        return null;
    }

    /** Makes room for trackCount extra-data tracks, which the native writer fills. */
    public void appendNewExtraInfo(int trackCount) {
    }

    /** Writes one frame of an extra-data track; the native writer is absent. */
    public void writeFrame(int track, int frame, NativeBuffer data) {
    }

    public boolean hasMetadata(String key) {
        return mMetadata.containsKey(key);
    }

    /** The file's length in bytes; for a URL the length the server reports, or -1 when it can't be had. */
    public long getFileSize() {
        if (!mPath.startsWith("http")) {
            return new File(mPath).length();
        }
        try {
            return new URL(mPath).openConnection().getContentLengthLong();
        } catch (IOException e) {
            return -1;
        }
    }

    /** Keeps the values set on this asset as the file's metadata. */
    public void save() {
        synchronized (sSaved) {
            sSaved.computeIfAbsent(mPath, path -> new HashMap<>()).putAll(mMetadata);
        }
    }
}
