// Stand-in for the RTC SDK's Logging (no registry serves the SDK): writes to android.util.Log.
package cn.rongcloud.rtc.core;

import android.util.Log;

public class Logging {

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
