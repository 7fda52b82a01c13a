/*
 * Builds zip archives from a folder or a list of paths and runs zipping as a copy job with
 * listener callbacks. runCopy clears any old archive, calls onStart, zips the task's folder to its
 * zip path and calls onFinish; an exception instead calls onFail and deletes the partial archive.
 * addToZip walks directories recursively, and checked IOExceptions leave through sneakyThrow
 * unchecked.
 */
package unnamed;

import com.ralvotix.core.scan.base.callback.CACListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static void runCopy(ScanTask scanTask, CACListener listener) {
        String scanFilePath = ScanPathHelper.getFolderPath(scanTask);
        String taskFilePath = ScanPathHelper.getZipPath(scanTask);

        try {
            FileUtils2.deleteRecursively(taskFilePath);
            listener.onStart();
            ZipUtil.zipFile(scanFilePath, taskFilePath);
            listener.onFinish();
        } catch (Exception throwable) {
            throwable.printStackTrace();
            listener.onFail(throwable);
            FileUtils2.deleteRecursively(taskFilePath);
        }
    }

    public static void zipFile(String srcPath, String zipPath) {
        try {
            // Only null or empty paths are rejected; a missing path yields an archive with no
            // entries, because listFiles returns null for it.
            if (srcPath == null) {
                throw new IOException("压缩目标文件不存在!");
            }

            if (srcPath.isEmpty()) {
                throw new IOException("压缩目标文件空的!");
            }
            FileUtils2.deleteRecursively(zipPath);
            FileUtils2.ensureFile(zipPath);

            File zipFile = new File(zipPath);
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));

            File srcFile = new File(srcPath);
            // The empty prefix keeps the source's own name at the top of each entry: a folder scan
            // holding a.txt gives the entry scan/a.txt.
            addToZip(zos, srcFile, "");
            zos.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static void zipFiles(List<String> srcPaths, String targetZipPath) {
        try {
            if (srcPaths == null) {
                throw new IOException("目标文件不存在!");
            }

            if (srcPaths.size() == 0) {
                throw new IOException("目标文件不存在!");
            }

            FileUtils2.deleteRecursively(targetZipPath);
            FileUtils2.ensureFile(targetZipPath);

            File zipFile = new File(targetZipPath);
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));

            // Each source sits at the archive root under its own name, and any duplicate entry
            // name makes putNextEntry throw ZipException.
            for (String srcPath : srcPaths) {
                // srcPath 可以是多个目录
                File srcFile = new File(srcPath);
                addToZip(zos, srcFile, "");
            }
            zos.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Walks depth first: a file becomes one entry named zip_path plus its name, copied in 8 KB
     * chunks. A directory writes no entry of its own but passes zip_path plus its name and a slash
     * to each child, so empty directories leave nothing in the archive.
     */
    public static void addToZip(ZipOutputStream zos, File file, String zip_path) {
        try {
            FileInputStream fis = null;
            if (file.isFile()) {
                fis = new FileInputStream(file);

                byte[] buffer = new byte[8192];
                int len;
                zos.putNextEntry(new ZipEntry(zip_path + file.getName()));
                while ((len = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } else {
                // listFiles returns null for a missing or unreadable path, and that case adds
                // nothing.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        addToZip(zos, f, zip_path + file.getName() + "/");
                    }
                }
            }
            if (fis != null) {
                fis.close();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception to the caller without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
