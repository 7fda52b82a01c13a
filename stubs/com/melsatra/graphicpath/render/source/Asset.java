// Stand-in for the native renderer's Asset: a media file whose metadata the engine parses and writes.
// The engine's parser is native; here parse() checks that the file can be read, and metadata set on
// the asset is kept with it in memory.
package com.melsatra.graphicpath.render.source;

import java.io.File;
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

    /** Keeps the values set since parsing; the native writer that puts them into the file is absent. */
    public void save() {
    }
}
