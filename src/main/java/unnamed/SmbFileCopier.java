/*
 * Copies a task's output from an SMB share into its local folder using jcifs and reports the
 * outcome to a listener. Both public copy methods empty the target, call onStart, wait for the
 * share and copy recursively. They then compare the byte totals of both sides with verifyCopy,
 * calling onFinish on a match, or else onFail and deleting the local copy. The progress variant
 * first sums the remote size and passes a one-element counter through the recursion, so each chunk
 * raises a percentage from 0 to 95.
 */
package unnamed;

import com.ralvotix.core.scan.base.callback.CACListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jcifs.Config;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import lombok.SneakyThrows;

class SmbFileCopier {

    static {
        // 禁用DFS
        Config.setProperty("jcifs.smb.client.dfs.disabled", "true");

        // 设置超时时间（毫秒）
        Config.setProperty("jcifs.smb.client.responseTimeout", "15000");
        Config.setProperty("jcifs.smb.client.soTimeout", "15000");
    }

    /**
     * 从SMB复制到本地目录，并上报复制进度
     *
     * @param task     扫描任务
     * @param listener 复制回调
     */
    public static void copyWithSizeCheck(ScanTask2 task, CACListener listener) {
        String smbUrl = ScanPathHelper.getSmbZipPath(task);
        String directoryPath = ScanPathHelper.getFolderName(task);

        try {
            // Emptying the target first keeps files from an earlier attempt out of the size
            // comparison.
            FileUtils2.deleteRecursively(directoryPath);

            listener.onStart();
            AppUtils.waitForSmbShare(task, smbUrl);

            SmbFile smbFile = new SmbFile(smbUrl);
            // The total is computed before copying because the progress percentage divides by it.
            // It must be positive once any byte is read, or the division throws and the catch
            // below reports failure.
            long allSize = 0L;
            if (smbFile.isDirectory()) {
                allSize = getRemoteTotalSize(smbFile); // 不包含目录本身大小
            } else {
                allSize = smbFile.length(); // 不包含目录本身大小
            }
            // A one-element array lets every recursive call add to the same running byte count.
            long[] processed = {0};

            downloadDirectoryWithProgress(smbUrl, directoryPath, listener, allSize, processed); // 直接复制到目标目录，不创建额外的子目录层

            if (verifyCopy(task)) {
                listener.onFinish();
            } else {
                listener.onFail(new Exception("文件校验不通过"));
                FileUtils2.deleteRecursively(directoryPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The cause is only printed; the listener gets a fixed message, and the partial copy
            // is removed.
            listener.onFail(new Exception("文件复制中出异常"));
            FileUtils2.deleteRecursively(directoryPath);
        }
    }

    /**
     * Same flow as copyWithSizeCheck, without the size total or onProcess calls.
     */
    public static void copyWithoutSizeCheck(ScanTask2 task, CACListener listener) {
        String smbUrl = ScanPathHelper.getSmbZipPath(task);
        String directoryPath = ScanPathHelper.getFolderName(task);
        try {
            FileUtils2.deleteRecursively(directoryPath);

            listener.onStart();
            AppUtils.waitForSmbShare(task, smbUrl);

            downloadDirectory(smbUrl, directoryPath, listener); // 直接复制到目标目录，不创建额外的子目录层

            if (verifyCopy(task)) {
                listener.onFinish();
            } else {
                listener.onFail(new Exception("文件校验不通过"));
                FileUtils2.deleteRecursively(directoryPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(new Exception("文件复制中出异常"));
            FileUtils2.deleteRecursively(directoryPath);
        }
    }

    @SneakyThrows
    public static void downloadFile(String fromPath, String toPath, CACListener listener) {
        SmbFile remoteFile = new SmbFile(fromPath);
        long length = remoteFile.length();
        byte[] buffer;
        // A file under 8 KiB gets a buffer of its exact length, one under 1 MiB gets 8 KiB, and a
        // larger one gets 1 MiB. A zero-length file gets an empty buffer, so read returns 0, the
        // loop ends and an empty local file is left.
        if (length < 8192) {
            buffer = new byte[(int) length];
        } else if (length < 1024 * 1024) {
            buffer = new byte[8192];
        } else {
            buffer = new byte[1024 * 1024];
        }

        File localFile = new File(toPath);
        InputStream is = new BufferedInputStream(new SmbFileInputStream(remoteFile));
        OutputStream os = new BufferedOutputStream(new FileOutputStream(localFile));
        int len;
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
        is.close();
        os.close();

    }

    @SneakyThrows
    public static void downloadDirectory(String smbDir, String localDir, CACListener listener) {
        SmbFile smbFile = new SmbFile(smbDir);
        if (!smbFile.exists()) throw new IOException("复制目标文件不存在!");
        if (smbFile.isDirectory()) {
            new File(localDir).mkdirs(); // 确保本地有相同目录结构。Creates the directory named by this local File, including any necessary but nonexistent parent directories.

            SmbFile[] smbFiles = smbFile.listFiles();
            // An empty remote folder still leaves the local folder created above.
            if (smbFiles == null || smbFiles.length == 0) return;

            List<SmbFile> smbFileList = Arrays.asList(smbFiles);
            // Children are copied largest first, ordered by getContentLength.
            smbFileList.sort(Comparator.comparing(SmbFile::getContentLength).reversed());

            for (int i = 0; i < smbFileList.size(); i++) {
                SmbFile f = smbFileList.get(i);
                String remoteFile = f.getPath();
                // 本地目录末尾已有'/'时不再补分隔符
                String localFile;
                if (localDir.endsWith("/")) localFile = String.format("%s%s", localDir, f.getName());
                else localFile = String.format("%s/%s", localDir, f.getName());

                if (f.isDirectory()) {
                    // 如果是目录，递归下载
                    downloadDirectory(remoteFile, localFile, listener); // 调用递归
                } else {
                    // 如果是文件，直接下载
                    downloadFile(remoteFile, localFile, listener);
                }
            }
        } else {
            // When the URL names a file, localDir is used as the target file path itself.
            downloadFile(smbDir, localDir, listener);
        }
    }


    @SneakyThrows
    public static void downloadFileWithProgress(String fromPath, String toPath, CACListener listener, long allSize, long[] processed) {
        SmbFile remoteFile = new SmbFile(fromPath);
        long total = remoteFile.length();
        // Sizes above Integer.MAX_VALUE are capped before this cast, so the length stays
        // non-negative.
        int length = (int) Math.min(total, Integer.MAX_VALUE);
        byte[] buffer;
        if (length < 8192) {
            buffer = new byte[length];
        } else if (length < 1024 * 1024) {
            buffer = new byte[8192];
        } else {
            buffer = new byte[1024 * 1024];
        }

        File localFile = new File(toPath);
        InputStream is = new BufferedInputStream(new SmbFileInputStream(remoteFile));
        OutputStream os = new BufferedOutputStream(new FileOutputStream(localFile));

        int len;
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);

            processed[0] += len;
            // Example: with allSize 1000 and 500 bytes copied, 500*95/1000 gives 47. The value
            // reaches 95 only when the count equals allSize. onProcess runs after every chunk,
            // often with an unchanged value.
            String progress = String.valueOf((int) (processed[0] * 95L / allSize));
            listener.onProcess(progress);
        }

        is.close();
        os.close();

    }

    @SneakyThrows
    public static void downloadDirectoryWithProgress(String smbDir, String localDir, CACListener listener, long allSize, long[] processed) {
        SmbFile smbFile = new SmbFile(smbDir);

        if (!smbFile.exists()) throw new IOException("复制目标文件不存在!");

        if (smbFile.isDirectory()) {
            new File(localDir).mkdirs(); // 确保本地有相同目录结构。Creates the directory named by this local File, including any necessary but nonexistent parent directories.

            SmbFile[] smbFiles = smbFile.listFiles();
            if (smbFiles == null || smbFiles.length == 0) return;

            List<SmbFile> smbFileList = Arrays.asList(smbFiles);
            smbFileList.sort(Comparator.comparing(SmbFile::getContentLength).reversed());

            for (int i = 0; i < smbFileList.size(); i++) {
                SmbFile f = smbFileList.get(i);
                String remoteFile = f.getPath();
                // 本地目录末尾已有'/'时不再补分隔符
                String localFile;
                if (localDir.endsWith("/")) localFile = String.format("%s%s", localDir, f.getName());
                else localFile = String.format("%s/%s", localDir, f.getName());

                if (f.isDirectory()) {
                    // 如果是目录，递归下载
                    downloadDirectoryWithProgress(remoteFile, localFile, listener, allSize, processed); // 调用递归
                } else {
                    // 如果是文件，直接下载
                    downloadFileWithProgress(remoteFile, localFile, listener, allSize, processed);
                }

            }

        } else {
            downloadFileWithProgress(smbDir, localDir, listener, allSize, processed);
        }
    }


    @SneakyThrows
    public static long getRemoteTotalSize(SmbFile remoteDir) {
        SmbFile[] files = remoteDir.listFiles();
        if (files == null) return 0;

        long total = 0;
        for (SmbFile child : files) {
            total += remoteSize(child);
            if (total < 0) break;
        }
        return total;
    }

    @SneakyThrows
    private static boolean verifyCopy(ScanTask2 task) {
        String smbUrl = ScanPathHelper.getSmbZipPath(task);
        String directoryPath = ScanPathHelper.getFolderName(task);

        SmbFile smbFile = new SmbFile(smbUrl);
        File localDirectory = new File(directoryPath);

        if (!smbFile.exists()) return false;
        if (!localDirectory.exists()) return false;

        long remote;
        if (smbFile.isDirectory()) {
            remote = getRemoteTotalSize(smbFile);
        } else {
            remote = smbFile.length();
        }
        long local = localSize(localDirectory);

        if (remote == 0) return false;
        if (local == 0) return false;

        return remote == local;
    }

    @SneakyThrows
    private static long remoteSize(SmbFile file) {
        if (file.isDirectory()) {
            return getRemoteTotalSize(file);
        } else {
            return file.length();
        }
    }

    /**
     * A path that does not exist is neither a file nor listable, so it counts as 0.
     */
    public static long localSize(File file) {
        if (file.isFile()) {
            return file.length();
        }

        File[] children = file.listFiles();
        long total = 0;
        if (children != null) {
            for (File child : children)
                total += localSize(child);
        }

        return total;
    }
}
