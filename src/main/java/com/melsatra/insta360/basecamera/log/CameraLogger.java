/*
 * Sends tagged log messages either to the logger callback that CameraModule returns or, when that
 * is null, to Android's Log. Each instance fixes its tag and an enabled flag when created, and
 * every level method returns at once when the flag is false. The callback is fetched again on each
 * call, so one set or cleared after a logger exists is used from then on. The s-prefixed methods
 * pass true as the callback's last argument and the others pass false.
 */
package com.melsatra.insta360.basecamera.log;

import android.util.Log;

import com.melsatra.insta360.basecamera.CameraModule;

public class CameraLogger {

    /**
     * Tag given to every sink; the factories prefix it, so getLogger(Foo.class) yields
     * "Logger-Foo".
     */
    private String mName;
    /**
     * Checked before the callback lookup; when false, every method on this instance does nothing.
     */
    private boolean mEnabled;

    private CameraLogger(String name, boolean enabled) {
        mName = name;
        mEnabled = enabled;
    }

    /**
     * Enabled by default; getSimpleName drops the package, so same-named classes in different
     * packages share one tag.
     */
    public static CameraLogger getLogger(Class clazz) {
        return new CameraLogger("Logger-" + clazz.getSimpleName(), true);
    }

    public static CameraLogger getLogger(Class clazz, boolean enabled) {
        return new CameraLogger("Logger-" + clazz.getSimpleName(), enabled);
    }

    /**
     * The name is used as given after the prefix, so getLogger("Net") logs under "Logger-Net".
     */
    public static CameraLogger getLogger(String name) {
        return new CameraLogger("Logger-" + name, true);
    }

    public static CameraLogger getLogger(String name, boolean enabled) {
        return new CameraLogger("Logger-" + name, enabled);
    }

    // Verbose logging is disabled.
    public void v(String msg) {
    }

    // Debug logging is disabled.
    public void d(String msg) {
    }

    /**
     * With no callback registered, i, w and e fall back to the matching Android Log level under
     * the same tag.
     */
    public void i(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.info(mName, msg, false);
            } else {
                Log.i(mName, msg);
            }
        }
    }

    public void w(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.warn(mName, msg, false);
            } else {
                Log.w(mName, msg);
            }
        }
    }

    public void e(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.error(mName, msg, false);
            } else {
                Log.e(mName, msg);
            }
        }
    }

    /**
     * Unlike si, sw and se, the sv and sd methods have no Log fallback, so their message is
     * dropped when no callback is registered.
     */
    public void sv(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.verbose(mName, msg, true);
            }
        }
    }

    public void sd(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.debug(mName, msg, true);
            }
        }
    }

    public void si(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.info(mName, msg, true);
            } else {
                Log.i(mName, msg);
            }
        }
    }

    public void sw(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.warn(mName, msg, true);
            } else {
                Log.w(mName, msg);
            }
        }
    }

    public void se(String msg) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.error(mName, msg, true);
            } else {
                Log.e(mName, msg);
            }
        }
    }

    /**
     * Differs from t only in the flag passed; without a callback it writes one error line per
     * stack frame, so the throwable's own message and cause chain are not printed.
     */
    public void st(Throwable throwable) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.stackTrace(mName, throwable, true);
            } else {
                for (StackTraceElement ste : throwable.getStackTrace()) {
                    Log.e(mName, ste.toString());
                }
            }
        }
    }

    /**
     * Passes false to the callback; the fallback is the same per-frame error logging as st.
     */
    public void t(Throwable throwable) {
        if (mEnabled) {
            CameraModule.LoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.stackTrace(mName, throwable, false);
            } else {
                for (StackTraceElement ste : throwable.getStackTrace()) {
                    Log.e(mName, ste.toString());
                }
            }
        }
    }

}
