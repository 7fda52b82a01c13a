// Stand-in for the push SDK's PushAgent (com.umeng.umsdk push, not served): the push server can't be reached
// here; onAppStart only logs the app's start.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class PushAgent {
    private static final PushAgent sInstance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return sInstance;
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart, SDK initialised: " + UMConfigure.getInitStatus());
    }
}
