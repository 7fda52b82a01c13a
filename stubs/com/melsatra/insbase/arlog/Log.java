// Stand-in for the native engine's arlog Log: hands each message on to android.util.Log.
package com.melsatra.insbase.arlog;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
