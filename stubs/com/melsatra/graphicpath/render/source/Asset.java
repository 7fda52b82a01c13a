// Stand-in for the native renderer's Asset: a media file whose metadata the engine parses and writes.
// The engine's parser is native; here parse() checks that the file can be read, and metadata set on
// the asset (ImageAsset's EXIF and XMP) is kept with it in memory.
package com.melsatra.graphicpath.render.source;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

public class Asset {

    protected final String mPath;
    protected final HashMap<String, MetadataValue> mMetadata = new HashMap<>();

    public Asset(String path) {
        mPath = path;
    }

    public boolean parse() {
        return parse(0);
    }

    public boolean parse(int mediaMetadataKeyMask) {
        return new File(mPath).canRead();
    }

    public MetadataValue getExtraMetadata(String key) {
        return mMetadata.get(key);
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

    /** Keeps the values set since parsing; the native writer that puts them into the file is absent. */
    public void save() {
    }
}
