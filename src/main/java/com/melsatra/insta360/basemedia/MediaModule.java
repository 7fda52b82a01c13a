/*
 * Holds process-wide media settings in static fields: the Application, data and cache folders, a
 * color-plus model path, a stabilizer cache root, a logger callback and two boolean switches. init
 * stores the Application and fills in default data and cache folders, and every other member is a
 * plain getter or setter over the same fields. Because init only fills folders that are still
 * null, a folder set before init survives it, while one set after init replaces the default.
 */
package com.melsatra.insta360.basemedia;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class MediaModule {

    /**
     * Null until init runs, so getApplicationContext throws a NullPointerException if it is called
     * earlier.
     */
    public static Application mApplication;
    public static String mDataFolder;
    public static String mCacheFolder;
    public static String mStabilizerCacheRootPath;
    public static String mColorPlusModelPath;
    public static LoggerCallback sLoggerCallback;
    /**
     * Both flags start false until their setters are called.
     */
    public static boolean sPreviewUseColorPlus;
    public static boolean sMediaCodecDontSetYuv420Flexible;

    public static void init(Application application) {
        mApplication = application;

        // Default folders under the app's external files dir, unless already set
        if (mDataFolder == null) {
            // Builds a path such as <external files dir>/MediaModule_Data/, ending in a separator
            // so callers can append a file name directly.
            mDataFolder = mApplication.getExternalFilesDir("") + File.separator
                    + MediaModule.class.getSimpleName() + "_Data" + File.separator;
        }
        if (mCacheFolder == null) {
            mCacheFolder = mApplication.getExternalFilesDir("") + File.separator
                    + MediaModule.class.getSimpleName() + "_Cache" + File.separator;
        }
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static Context getApplicationContext() {
        return mApplication.getApplicationContext();
    }

    public static String getDataFolder() {
        return mDataFolder;
    }

    public static void setDataFolder(String dataFolder) {
        MediaModule.mDataFolder = dataFolder;
    }

    /**
     * Writes the same field that getCacheFolder reads and that init otherwise defaults.
     */
    public static void setCachePath(String cacheFolder) {
        MediaModule.mCacheFolder = cacheFolder;
    }

    public static String getCacheFolder() {
        return mCacheFolder;
    }

    public static void setColorPlusModelPath(String colorPlusModelPath) {
        mColorPlusModelPath = colorPlusModelPath;
    }

    public static String getColorPlusModelPath() {
        return mColorPlusModelPath;
    }

    public static void setStabilizerCacheRootPath(String stabilizerCacheRootPath) {
        mStabilizerCacheRootPath = stabilizerCacheRootPath;
    }

    public static String getStabilizerCacheRootPath() {
        return mStabilizerCacheRootPath;
    }

    public static void setLoggerCallback(LoggerCallback loggerCallback) {
        sLoggerCallback = loggerCallback;
    }

    public static LoggerCallback getLoggerCallback() {
        return sLoggerCallback;
    }

    public static void setIsPreviewUseColorPlus(boolean useColorPlus) {
        sPreviewUseColorPlus = useColorPlus;
    }

    public static boolean isPreviewUseColorPlus() {
        return sPreviewUseColorPlus;
    }

    public static void setMediaCodecDontSetYuv420Flexible(boolean dontSet) {
        sMediaCodecDontSetYuv420Flexible = dontSet;
    }

    public static boolean isMediaCodecDontSetYuv420FlexibleOn() {
        return sMediaCodecDontSetYuv420Flexible;
    }

    /**
     * Logging sink supplied by the host, and getLoggerCallback returns null until
     * setLoggerCallback is called.
     */
    public interface LoggerCallback {
        void info(String tag, String msg);
        void warn(String tag, String msg);
        void debug(String tag, String msg);
        void error(String tag, String msg);
        void error(String tag, Throwable tr);
        void errorWithDetails(String tag, Throwable tr, String details, long timestampMillis);
    }

}
