/*
 * Static file helpers for folder creation, name parsing, recursive delete, rename, and whole-file
 * read and write. Where IOException is caught, failures come back as null or false instead of
 * exceptions.
 */
package com.melsatra.insta360.basemedia.util;

import com.melsatra.insbase.nativeref.NativeBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /**
     * Creates the folder (with its parents) if it is missing and returns the path as given.
     */
    public static String createDirectoryIfNeeded(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // Only a missing path is created; an existing plain file at that path is left as it
            // is.
            dir.mkdirs();
        }
        return path;
    }

    /**
     * The last segment of a path or URL, e.g. "http://h/a/VID_1.insv" gives "VID_1.insv", or
     * "VID_1" without the extension.
     */
    public static String getFileUrlName(String url, boolean withExtension) {
        // Only '/' splits segments; when there is none, lastIndexOf gives -1 and the whole string
        // is kept.
        String name = url.substring(url.lastIndexOf('/') + 1);
        return withExtension ? name : removeFileExtension(name);
    }

    /**
     * The name without its last extension; a name without a dot stays as it is.
     */
    public static String removeFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        // The check dot > 0 keeps a leading dot, so ".nomedia" stays whole, while "a.b.insv" gives
        // "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Deletes a file, or a folder with everything in it. A null or missing file is ignored.
     */
    public static void fullDelete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so only folders recurse; children are deleted first
        // because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                fullDelete(child);
            }
        }
        file.delete();
    }

    public static boolean renameTo(File from, File to) {
        return from.renameTo(to);
    }

    /**
     * The whole file, or null when it can't be read.
     */
    public static byte[] readBytesFromFile(File file) {
        try {
            // Reads the whole file into memory at once; only an IOException becomes null.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveToFile(File file, byte[] data) {
        // Overwrites any existing file; try-with-resources closes the stream even when the write
        // fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveNativeBufferToFile(File file, NativeBuffer buffer) {
        return saveToFile(file, buffer.getData());
    }
}
