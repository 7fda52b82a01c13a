// Stand-in for the push/share SDK's UMConfigure (com.umeng.umsdk common, not served): its servers can't be
// reached here, so init only records that the SDK was started.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile boolean sInit;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + context.getPackageName() + " deviceType " + deviceType);
        sInit = true;
    }

    public static boolean getInitStatus() {
        return sInit;
    }
}
