/*
 * Builds the app's working folders under one root: the external files directory, or the internal
 * files directory when the external one is null. Every getter works the root out again, so
 * WeleCore.getApplication() must already return the application. initPath creates all four
 * folders, and calling it again changes nothing that already exists.
 */
package com.ralvotix.core.utils;

import android.app.Application;

import com.ralvotix.core.WeleCore;

import java.io.File;

/**
 * 本地文件目录：数据库、压缩包、解压、SMB拷贝。Each path ends in "/", since callers append names.
 */
public class PathUtils {

    private static String root() {
        Application app = WeleCore.getApplication();
        File dir = app.getExternalFilesDir(null);
        return (dir != null ? dir : app.getFilesDir()).getAbsolutePath() + "/";
    }

    public static void initPath() {
        for (String path : new String[]{getDatabasePath(), getZipFilePath(), getUnZipFilePath(), getSmbFilePath()}) {
            new File(path).mkdirs();
        }
    }

    public static String getDatabasePath() {
        return root() + "database/";
    }

    public static String getZipFilePath() {
        return root() + "zip/";
    }

    public static String getUnZipFilePath() {
        return root() + "unzip/";
    }

    public static String getSmbFilePath() {
        return root() + "smb/";
    }
}
