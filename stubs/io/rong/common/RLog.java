// Stand-in for the RTC SDK's RLog (no registry serves the SDK): hands the message to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
