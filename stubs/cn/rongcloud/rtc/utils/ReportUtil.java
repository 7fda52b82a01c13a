// Stand-in for the RTC SDK's ReportUtil (no registry serves the SDK): writes the task reports to android.util.Log.
package cn.rongcloud.rtc.utils;

import android.util.Log;

import java.util.Arrays;

public class ReportUtil {

    public enum TAG {
        NETPLAYERPLAY, NETPLAYERSTOP, NETPLAYERPAUSE, NETPLAYERRESUME, NETPLAYERSETVOLUME, NETPLAYERSEEK
    }

    public static void libTask(TAG tag, String keys, Object... values) {
        Log.i(tag.name(), "task " + keys + " " + Arrays.toString(values));
    }

    public static void libRes(TAG tag, String keys, Object... values) {
        Log.i(tag.name(), "res " + keys + " " + Arrays.toString(values));
    }

    public static void libError(TAG tag, String keys, Object... values) {
        Log.e(tag.name(), "error " + keys + " " + Arrays.toString(values));
    }
}
