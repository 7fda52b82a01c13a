// Stand-in for the push SDK's PushAgent (com.umeng.umsdk push, not served): the push server can't be reached
// here; onAppStart only logs the app's start.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart, SDK initialised: " + UMConfigure.getInitStatus());
    }
}
