// Stand-in for the RTC SDK's FwLog (no registry serves the SDK): writes to android.util.Log at the given level.
package io.rong.common.fwlog;

import android.util.Log;

import java.util.Arrays;

public class FwLog {

    /** level: 1 fatal .. 5 verbose; type is the log channel, kept out of the line. */
    public static void write(int level, int type, String tag, String message, Object... args) {
        String line = message == null ? "" : message;
        if (args != null && args.length > 0) {
            line += " " + Arrays.deepToString(args);
        }
        Log.println(level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG, tag, line);
    }
}
