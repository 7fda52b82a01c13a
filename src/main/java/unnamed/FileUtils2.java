/*
 * Filesystem helpers for creating, listing, clearing and extracting local paths. unzipAll empties
 * the output folder with deleteRecursively and then passes each archive to unzip. unzip rebuilds
 * each archive's entry tree under that folder after checking that every entry resolves inside it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lombok.SneakyThrows;

public class FileUtils2 {

    /**
     * Creates the missing parent folders first because createNewFile fails when the parent is
     * absent. An existing path, whether file or folder, is left untouched.
     */
    @SneakyThrows
    public static void ensureFile(String currentPath) {
        File file = new File(currentPath);

        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();

            }

            file.createNewFile();

        }
    }

    /**
     * Deletes depth-first because File.delete refuses a non-empty folder. A missing path returns
     * at once, and a failed delete is ignored, leaving that part in place.
     */
    public static void deleteRecursively(String currentPath) {
        File file = new File(currentPath);

        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            // listFiles returns null when the folder cannot be read, so a plain delete is tried
            // instead of recursing.
            if (files == null) {
                file.delete();
                return;
            }

            for (File f : files) {
                deleteRecursively(f.getAbsolutePath());
            }

            file.delete();
        }
    }

    /**
     * Joins each child name to the given path with '/', in the unspecified order File.list gives:
     * "/scan" with child "a.las" gives "/scan/a.las". A path that is not a readable folder yields
     * an empty list.
     */
    public static List<String> listChildPaths(String currentPath) {
        List<String> fullPaths = new ArrayList<>();
        File file = new File(currentPath);
        String[] paths = file.list();
        if (paths != null) {
            for (String path : paths) {
                String fullPath = currentPath + "/" + path;
                fullPaths.add(fullPath);
            }
        }

        return fullPaths;
    }

    public static boolean isLasFile(String path) {
        // Takes the text after the last dot and compares it case-sensitively, so "p/x.las" is true
        // and "x.LAS" is false. With no dot, lastIndexOf is -1 and the whole path is compared.
        String type = path.substring(path.lastIndexOf(".") + 1);
        return "las".equals(type);
    }

    public static void unzipAll(List<String> paths, String out) {
        // Clears the output first so no earlier extraction stays mixed in. A later archive
        // overwrites same-named files from an earlier one.
        deleteRecursively(out);

        for (String path : paths) {
            unzip(path, out);
        }
    }

    @SneakyThrows
    public static void unzip(String inPath, String outPath) {
        try {
            File infile = new File(inPath);
            if (!infile.exists()) {
                throw new IOException("需解压文件不存在.");
            }
            File outfiles = new File(outPath);
            if (!outfiles.exists()) {
                outfiles.mkdirs();
            }
            String outDirPath = outfiles.getCanonicalPath();

            try (ZipFile zipFile = new ZipFile(infile)) {
            Enumeration<?> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                String zipEntryName = zipEntry.getName();

                // Every asterisk in the joined name becomes a '/'.
                String outFileName = (outPath + File.separator + zipEntryName).replaceAll("\\*", "/");

                String entryPath = new File(outFileName).getCanonicalPath();
                // An entry such as "../x" resolves outside the output folder and aborts the whole
                // extraction. Files written before it stay on disk.
                if (!entryPath.equals(outDirPath) && !entryPath.startsWith(outDirPath + File.separator)) {
                    throw new IOException("解压条目路径超出目标目录: " + zipEntryName);
                }

                InputStream in = zipFile.getInputStream(zipEntry);

                // 判断路径是否存在,不存在则创建文件路径
                File file = new File(outFileName.substring(0, outFileName.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }

                // 判断文件全路径是否为文件夹,如果是则上面已经创建,不需要解压
                if (new File(outFileName).isDirectory()) {
                    continue;
                }

                // 写出文件内容
                OutputStream out = new FileOutputStream(outFileName);
                byte[] buf1 = new byte[1024];
                int len;
                while ((len = in.read(buf1)) > 0) {
                    out.write(buf1, 0, len);
                }
                in.close();
                out.close();
            }
            }
        } catch (Exception e) {
            // Every failure, including the IOExceptions raised above, is wrapped in a new
            // IOException and rethrown unchecked by SneakyThrows.
            throw new IOException(e);
        }
    }
}
