// Stand-in for the native media library's DiskCacheSetting: its disk cache of parsed media. Removing a
// file's local cache deletes the cache entries under cacheDir named after that file.
package com.melsatra.graphicpath.insmedia.utils;

import java.io.File;

public class DiskCacheSetting {

    public static void RemoveLocalCache(String cacheDir, int type, String path, boolean all) {
        File[] entries = new File(cacheDir).listFiles();
        if (entries == null) {
            return;
        }
        String name = new File(path).getName();
        for (File entry : entries) {
            if (all || entry.getName().startsWith(name)) {
                entry.delete();
            }
        }
    }
}
