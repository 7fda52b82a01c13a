/*
 * Exercises FileUtils inside a JUnit temporary folder: creating nested directories, writing a
 * native buffer, renaming, reading, overwriting and deleting a tree. It also covers taking names
 * from URLs and an MD5 check through MD5Util.
 */
package com.melsatra.insta360.basemedia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melsatra.insbase.nativeref.NativeBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cacheFilesAreWrittenRenamedReadAndDeleted() {
        // The returned path names the created directory, with every missing parent created too.
        String dir = FileUtils.createDirectoryIfNeeded(tmp.getRoot() + "/cache/a/");
        assertTrue(new File(dir).isDirectory());
        File tmpFile = new File(dir, "VID_1.bintmp");
        File cacheFile = new File(dir, "VID_1.bin");
        assertTrue(FileUtils.saveNativeBufferToFile(tmpFile, new NativeBuffer(new byte[]{1, 2, 3})));
        // The buffer is written under a temporary name first, then renamed into place.
        assertTrue(FileUtils.renameTo(tmpFile, cacheFile));
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtils.readBytesFromFile(cacheFile));
        // saveToFile replaces the earlier three bytes rather than appending to them.
        assertTrue(FileUtils.saveToFile(cacheFile, new byte[]{4}));
        assertArrayEquals(new byte[]{4}, FileUtils.readBytesFromFile(cacheFile));

        FileUtils.fullDelete(new File(tmp.getRoot(), "cache"));
        assertFalse(new File(tmp.getRoot(), "cache").exists());
        // Once the tree is gone, reading the missing file returns null instead of throwing.
        assertNull(FileUtils.readBytesFromFile(cacheFile));
    }

    @Test
    public void namesFromUrls() {
        assertEquals("VID_1.insv", FileUtils.getFileUrlName("http://h/DCIM/VID_1.insv", true));
        assertEquals("VID_1", FileUtils.getFileUrlName("http://h/DCIM/VID_1.insv", false));
        // Only the last extension is removed; a name without a dot comes back unchanged.
        assertEquals("a.b", FileUtils.removeFileExtension("a.b.c"));
        assertEquals("noext", FileUtils.removeFileExtension("noext"));
    }

    @Test
    public void md5OfAFileMadeHere() throws Exception {
        File file = tmp.newFile("abc.txt");
        FileUtils.saveToFile(file, "abc".getBytes("UTF-8"));
        String text = new String(FileUtils.readBytesFromFile(file), "UTF-8");
        // The expected value is the standard MD5 of "abc"; hashing the text read back checks the
        // write and read round trip as well.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5String(text));
    }
}
