/*
 * Sends error, warning and info messages to Android's Log under a tag prefixed with "Logger: ",
 * and forwards the same tag and message to MediaModule's logger callback whenever one is
 * registered. The static factories build the tag from a class's simple name or a given string. The
 * enabled flag is set at construction and is checked by every method that writes to Log. The
 * callback is looked up again on each call, so a callback registered later is used by loggers that
 * already exist.
 */
package com.melsatra.insta360.basemedia.log;

import base.common.util.log.format.ThrowableUtils;

import android.util.Log;

import com.melsatra.insta360.basemedia.MediaModule;

public class MediaLogger {

    /**
     * Tag passed to both Log and the callback; for example getLogger(Foo.class) yields "Logger:
     * Foo".
     */
    public String mName;
    /**
     * When false, e, w, i and both t overloads return without writing to Log or calling the
     * callback.
     */
    public boolean mEnabled;

    public MediaLogger(String name, boolean enable) {
        mName = name;
        mEnabled = enable;
    }

    public static MediaLogger getLogger(Class classz) { // same as getLogger(classz, true)
        return new MediaLogger("Logger: " + classz.getSimpleName(), true);
    }

    public static MediaLogger getLogger(Class classz, boolean enable) {
        return new MediaLogger("Logger: " + classz.getSimpleName(), enable);
    }

    public static MediaLogger getLogger(String tag) { // same as getLogger(tag, true)
        return new MediaLogger("Logger: " + tag, true);
    }

    public static MediaLogger getLogger(String tag, boolean enable) {
        return new MediaLogger("Logger: " + tag, enable);
    }

    public void v(String msg) {
    }

    public void d(String msg) {
    }

    public void e(String msg) {
        if (mEnabled) {
            Log.e(mName, msg);
            // Held in a local so that the callback checked for null is the same one that gets
            // called.
            MediaModule.LoggerCallback loggerCallback;
            if ((loggerCallback = MediaModule.getLoggerCallback()) != null) {
                loggerCallback.error(mName, msg);
            }
        }
    }

    public void w(String msg) {
        if (mEnabled) {
            Log.w(mName, msg);
            MediaModule.LoggerCallback loggerCallback;
            if ((loggerCallback = MediaModule.getLoggerCallback()) != null) {
                loggerCallback.warn(mName, msg);
            }
        }
    }

    public void i(String msg) {
        if (mEnabled) {
            Log.i(mName, msg);
            MediaModule.LoggerCallback loggerCallback;
            if ((loggerCallback = MediaModule.getLoggerCallback()) != null) {
                loggerCallback.info(mName, msg);
            }
        }
    }

    /**
     * Log receives the throwable as text from ThrowableUtils, while the callback receives the
     * Throwable object itself.
     */
    public void t(Throwable e) {
        if (mEnabled) {
            Log.e(mName, ThrowableUtils.throwableToString(e));
            MediaModule.LoggerCallback loggerCallback;
            if ((loggerCallback = MediaModule.getLoggerCallback()) != null) {
                loggerCallback.error(mName, e);
            }
        }
    }

    /**
     * The Log line matches t(Throwable); the detail message and error code reach only the
     * callback.
     */
    public void t(Throwable e, String detailMessage, long errorCode) {
        if (mEnabled) {
            Log.e(mName, ThrowableUtils.throwableToString(e));
            MediaModule.LoggerCallback loggerCallback;
            if ((loggerCallback = MediaModule.getLoggerCallback()) != null) {
                loggerCallback.errorWithDetails(mName, e, detailMessage, errorCode);
            }
        }
    }

}
