/*
 * Downloads a single file or a whole folder tree from the SMB share's data directory into a local
 * save folder on a background thread, and reports the outcome through a Handler. Each download
 * entry point resets the shared counters, logs on through initSmb, totals the remote byte count
 * with getsmbDirectorysize, then copies bytes while updating size_load and progress. Worker
 * threads only set fields and post message codes: 0 for done, 1 for progress, 2 for failure.
 * SmbFilehandler turns those codes into SmbCallback calls. initSmb must run before the copy
 * methods, because it sets the auth they reuse.
 */
package com.example.t10library;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

import jcifs.UniAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbSession;

public class SmbControl {
    List<String> allStation = null;
    List<String> loadedStation = null;

    /**
     * Root directory for every local write; checkInsideSavePath canonicalises it as the allowed
     * base, and setSmblogin can replace it.
     */
    private String smbsavepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/scandata/";


    /**
     * Total remote bytes, used as the progress denominator; getsmbDirectorysize only adds to it,
     * so callers zero it first.
     */
    private long allsmbsize = 0;
    private long size_load = 0;
    private boolean smbstop = false;
    private boolean smberror = false;
    /**
     * Payload for the next callback: 0 after success, the caught exception after a failure.
     */
    private Object reason;
    /**
     * Percentage from 0 to 100, updated after each copied chunk and truncated to int when handed
     * to onProcess.
     */
    private float progress = 0;
    private SmbFilehandler smbFilehandler = null;

    private String smbusername = "root";
    private String smbpassword = "root";
    String ip = System.getProperty("t10.host", "192.168.0.110");
    /**
     * Set by initSmb and reused by copySmbFile and downLoadFileToFolder to open each remote file.
     */
    private NtlmPasswordAuthentication auth;
    public SmbCallback smbcallback;

    /**
     * Every method has an empty default, so callers override only what they need; calls arrive on
     * the handler's thread.
     */
    public interface SmbCallback {
        default void onSuccess(Object objData) {
        }

        default void onFail(Object objData) {
        }

        default void onProcess(int progress) {
        }

        default void onStop() {
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, so
     * callbacks run on that thread.
     */
    public SmbControl() {
        smbFilehandler = new SmbFilehandler();
    }

    class SmbFilehandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A stop request still ends with code 0, because the copy loops just break.
                    // The flag turns that into onStop and is cleared so the next download starts
                    // fresh.
                    if (!smbstop) {
                        smbcallback.onSuccess(reason);
                    } else {
                        smbstop = false;
                        smbcallback.onStop();
                    }
                    break;
                case 1:
                    // Truncates, so 42.9 percent is reported as 42.
                    smbcallback.onProcess((int) progress);
                    break;
                case 2:
                    smbcallback.onFail(reason);
                    break;
            }
            super.handleMessage(msg);

        }


    }

    /**
     * Single-file variant: the local name is only the remote file's last name component. If the
     * target is a directory, nothing is downloaded and no message is posted.
     */
    public void getScanFileNEW(final String scanFileName, SmbCallback smbcallback) {
        this.smbcallback = smbcallback;
        smberror = false;
        smbstop = false;
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    String url = "smb://" + ip + "/data/" + scanFileName;
                    SmbFile smbFile_file = initSmb(url);
                    // These are instance fields shared by every call, so stale totals from an
                    // earlier download would distort the percentage.
                    allsmbsize = 0;
                    size_load = 0;
                    progress = 0;
                    if (!smbFile_file.isDirectory()) {
                        //是文件单独的一个文件从smb下载 ,先获取文件大小

                        getsmbDirectorysize(smbFile_file);
                        String filename = smbFile_file.getName();
                        String localdatapath = smbsavepath + "/" + filename;
                        // Throws IOException when the name resolves outside the save folder, for
                        // example through "..". The catch below then reports it as code 2.
                        checkInsideSavePath(new File(localdatapath));
                        downLoadFileToFolder(smbFile_file.getPath(), localdatapath);
                        // downLoadFileToFolder catches its own errors and posts code 2 itself, so
                        // success is posted only when it left smberror false.
                        if (smberror == false) {
                            smberror = false;
                            reason = 0;
                            Message msg_over = new Message();
                            msg_over.what = 0;
                            smbFilehandler.sendMessage(msg_over);
                        }

                    }
                } catch (Exception e) {
                    reason = e;
                    smberror = true;
                    Message msg_over = new Message();
                    msg_over.what = 2;
                    smbFilehandler.sendMessage(msg_over);
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Deletes on a background thread with no callback; failures are only printed.
     */
    public void DELETFile(final String scanFileName) {
        smberror = false;
        smbstop = false;
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    String url = "smb://" + ip + "/data/" + scanFileName;
                    SmbFile smbFile_file = initSmb(url);
                    smbFile_file.delete();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (SmbException e) {
                    e.printStackTrace();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Handles a file or a whole folder; downloadsmbfile keeps each remote path relative to the
     * data directory under smbsavepath.
     */
    public void getScanFile(final String scanFileName, SmbCallback smbcallback) {
        this.smbcallback = smbcallback;
        smberror = false;
        smbstop = false;
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    String url = "smb://" + ip + "/data/" + scanFileName;
                    SmbFile smbFile_file = initSmb(url);
                    allsmbsize = 0;
                    size_load = 0;
                    progress = 0;
                    getsmbDirectorysize(smbFile_file);
                    // Errors inside the tree are caught per entry, each posting its own code 2, so
                    // this check only suppresses the final code 0.
                    downloadsmbfile(smbFile_file, scanFileName);
                    if (smberror == false) {
                        smberror = false;
                        reason = 0;
                        Message msg_over = new Message();
                        msg_over.what = 0;
                        smbFilehandler.sendMessage(msg_over);
                    }
                } catch (Exception e) {
                    reason = e;
                    smberror = true;
                    Message msg_over = new Message();
                    msg_over.what = 2;
                    smbFilehandler.sendMessage(msg_over);
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    // 去掉 "smb://" + ip + "/data/" 前缀
    public void downloadsmbfile(SmbFile smbFile_database, String scanFileName) {
        try {
            if (smbFile_database.isDirectory()) {
                //是文件夹，对此文件夹进行递归遍历
                String path_database = smbFile_database.getPath().substring(("smb://" + ip + "/data/").length());//文件夹下所有的路径 在localfile中就以此文件夹为首的路径
                File localFile_dir =
                        new File(smbsavepath + path_database);
                checkInsideSavePath(localFile_dir);
                if (!localFile_dir.exists()) {
                    // Creates the local folder before recursing, so the FileOutputStream for each
                    // child has a parent directory.
                    localFile_dir.mkdirs();
                }
                SmbFile[] _files = smbFile_database.listFiles();
                // Each recursive call catches its own exceptions, so one failing entry does not
                // stop its siblings.
                for (SmbFile _file : _files) {
                    String dirurl = smbFile_database.getPath().substring(("smb://" + ip + "/data/").length());
                    downloadsmbfile(_file, smbsavepath + dirurl);
                }
            } else {
                //是文件，将子文件单独的一个文件从smb下载
                String path_database = smbFile_database.getPath().substring(("smb://" + ip + "/data/").length());

                String localdatapath = smbsavepath + path_database;
                checkInsideSavePath(new File(localdatapath));
                copySmbFile(smbFile_database.getPath(), localdatapath);

            }
        } catch (Exception e) {
            e.printStackTrace();
            reason = e;
            smberror = true;
            Message msg_over = new Message();
            msg_over.what = 2;
            smbFilehandler.sendMessage(msg_over);
        }

    }


    /**
     * Recursively adds every file's length to allsmbsize; directories contribute only through
     * their contents.
     */
    public void getsmbDirectorysize(SmbFile smbfile) throws SmbException {
        if (smbfile.isDirectory()) {

            SmbFile _files[] = smbfile.listFiles();

            int length = _files.length;

            for (int i = 0; i < length; i++) {
                getsmbDirectorysize(_files[i]); // 递归调用
            }
        } else {
            long size = smbfile.length();
            allsmbsize = allsmbsize + size;
        }
    }

    /**
     * Only sets a flag. The copy loops exit after their current chunk and leave a partial local
     * file.
     */
    public void stopsmb() {
        smbstop = true;

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparison. The separator suffix
     * stops a sibling such as "scandata2" from passing as inside "scandata". For example,
     * base/../etc resolves outside the base and is rejected.
     */
    private void checkInsideSavePath(File target) throws IOException {
        String base = new File(smbsavepath).getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Path outside save directory: " + target.getPath());
        }
    }

    public void createsavedir(String filepath) {
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Streams with a 1 MiB buffer and posts progress after each chunk. For example, with
     * allsmbsize at 4 MiB, the first full chunk sets progress to 25.0.
     */
    public void downLoadFileToFolder(String smbUrl, String savePath) {
        try {
            SmbFile smbfile = new SmbFile(smbUrl, auth);
            File file = new File(savePath);
            BufferedInputStream in = new BufferedInputStream(new SmbFileInputStream(smbfile));
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024 * 1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {

                out.write(buffer, 0, len);
                size_load = size_load + len;
                progress = (float) size_load * 1 / allsmbsize * 100;

                Message msg = new Message();
                msg.what = 1;
                smbFilehandler.sendMessage(msg);
                if (smbstop) {
                    break;
                }
            }

            // Reached only when no exception occurred, including after a stop break.
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            reason = e;
            smberror = true;
            Message msg_over = new Message();
            msg_over.what = 2;
            smbFilehandler.sendMessage(msg_over);
        }
    }

    /**
     * Sets jcifs system properties before every connection: DFS off, a socket timeout and a
     * response timeout in milliseconds. It then resolves the host, logs on (bad credentials throw
     * SmbException) and returns an SmbFile bound to the new auth.
     */
    public SmbFile initSmb(String url) throws UnknownHostException, SmbException, MalformedURLException {
        System.setProperty("jcifs.smb.client.dfs.disabled", "true");
        System.setProperty("jcifs.smb.client.soTimeout", "1000000");
        System.setProperty("jcifs.smb.client.responseTimeout", "30000");

        UniAddress ua = UniAddress.getByName(ip);
        // 用户共享权限验证
        auth = new NtlmPasswordAuthentication(ip, smbusername, smbpassword);
        SmbSession.logon(ua, auth);
        return new SmbFile(url, auth);

    }

    /**
     * Takes effect at the next initSmb; the new save path also becomes the base for
     * checkInsideSavePath.
     */
    public void setSmblogin(String smbusername, String smbpassword, String smbsavepath) {
        this.smbusername = smbusername;
        this.smbpassword = smbpassword;
        this.smbsavepath = smbsavepath;
    }


    /**
     * Sizes the buffer from the file length: an exact-size buffer under 8192 bytes, 8 KiB under 1
     * MiB, and 1 MiB otherwise. A 5000-byte file is copied in one read. A zero-length file gets an
     * empty buffer, read returns 0 and an empty local file results.
     */
    public void copySmbFile(String smbPath, String savePath) throws IOException {
        SmbFile smbFile_copy;

        smbFile_copy = new SmbFile(smbPath, auth);
        long fileLen = smbFile_copy.length();
        byte[] b;
        if (fileLen < 8192) {
            b = new byte[(int) fileLen];
        } else if (fileLen < 1024 * 1024) {
            b = new byte[1024 * 8];
        } else {
            b = new byte[1024 * 1024];
        }
        File file = new File(savePath);
        BufferedInputStream inputStream_copy = new BufferedInputStream(new SmbFileInputStream(smbFile_copy));
        BufferedOutputStream outputStream_copy = new BufferedOutputStream(new FileOutputStream(file));

        int len = 0;
        // Stops on end of stream (-1) or a zero-length read.
        while ((len = inputStream_copy.read(b)) > 0) {
            outputStream_copy.write(b, 0, len);

            // 显示文件复制的百分比
            size_load = size_load + len;


            progress = (float) size_load * 1 / allsmbsize * 100;

            Message msg = new Message();
            msg.what = 1;
            smbFilehandler.sendMessage(msg);

            if (smbstop) {
                break;
            }

        }

        inputStream_copy.close();
        outputStream_copy.close();

    }
}
