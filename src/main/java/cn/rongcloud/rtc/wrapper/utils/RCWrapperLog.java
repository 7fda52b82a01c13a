/*
 * Wraps FwLog so that every entry gets a tag of the form "IW/RTC-<tag>-<kind>", where kind is T,
 * L, S, R or E. logS and log put a callback code, and for log also a message, in front of the
 * caller's arguments before writing. log sends code 0 through logR and any other code through
 * logE.
 */
package cn.rongcloud.rtc.wrapper.utils;

import io.rong.common.fwlog.FwLog;

public class RCWrapperLog {

    /**
     * iw模块搜索日志需要加上“IW/”前缀
     */
    private static String TAG_PREFIX = "IW/RTC-";

    /**
     * 加上iw日志前缀
     */
    private static String tag(String tag, String suffix) {
        // For example, tag("join", "T") gives "IW/RTC-join-T".
        return TAG_PREFIX + tag + "-" + suffix;
    }

    /**
     * iwlog
     * T调用，通用方法调用
     */
    public static void logT(String tag, String message, Object... args) {
        FwLog.write(3, 2, tag(tag, "T"), message, args);
    }

    public static void logT(String tag) {
        // Resolves to the varargs form with a null message and no arguments.
        logT(tag, null);
    }

    /**
     * iwlog
     * L:业务处理耗时日志
     */
    public static void logL(String tag, String message, Object... args) {
        FwLog.write(3, 2, tag(tag, "L"), message, args);
    }

    public static void logL(String tag) {
        logL(tag, null);
    }

    /**
     * 发起回调触发
     */
    public static void logS(String tag, String code, String message, Object... args) {
        String callbackMessage = "callback";
        if (message != null && message.length() > 0) {
            // The message becomes "callback" or "callback|<message>". The code is always placed in
            // front of args, so the arguments become [code, args...].
            callbackMessage += "|" + message;
        }
        Object[] arguments = new Object[args.length + 1];
        arguments[0] = code;
        for (int i = 0; i < args.length; i++) {
            arguments[i + 1] = args[i];
        }
        FwLog.write(3, 2, tag(tag, "S"), callbackMessage, arguments);
    }

    public static void logS(String tag, String code) {
        logS(tag, code, null);
    }

    /**
     * 回调成功触发
     */
    public static void logR(String tag, String message, Object... args) {
        FwLog.write(3, 2, tag(tag, "R"), message, args);
    }

    public static void logR(String tag) {
        logR(tag, null);
    }

    /**
     * 错误日志
     */
    public static void logE(String tag, String message, Object... args) {
        FwLog.write(1, 2, tag(tag, "E"), message, args);
    }

    public static void logE(String tag, String message) {
        // Writes the fixed text "msg" and passes the given message as its only argument.
        logE(tag, "msg", message);
    }

    /**
     * iwlog
     * callback 带有错误码
     */
    public static void log(String tag, int code, String message) {
        // This call resolves to the five-parameter form with msg = message, message = null and no
        // extra args. So the text is "code|callback" and the arguments are [code, message].
        log(tag, code, message, null);
    }

    /**
     * iwlog
     * callback 带有错误码，code为0时按成功记录，否则按错误记录
     */
    public static void log(String tag, int code, String msg, String message, Object... args) {
        String callbackMessage = "code|callback";
        if (message != null && message.length() > 0) {
            callbackMessage += "|" + message;
        }
        Object[] arguments = new Object[args.length + 2];
        arguments[0] = code;
        arguments[1] = msg;
        for (int i = 0; i < args.length; i++) {
            arguments[i + 2] = args[i];
        }
        // A zero code is written through logR, and any other code through logE with its different
        // FwLog level.
        if (code == 0) {
            logR(tag, callbackMessage, arguments);
        } else {
            logE(tag, callbackMessage, arguments);
        }
    }

}
