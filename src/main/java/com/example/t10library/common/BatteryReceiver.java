/*
 * Stores the battery level, scale and integer percentage from each received broadcast in public
 * fields for other code to read.
 */
package com.example.t10library.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {
    public int currentLevel;    //获得当前电量
    public int totalScale;      //获得手机的总电量
    public int percent;         //得到当前的电池电量

    /**
     * The percentage uses integer division, so level 57 of scale 100 gives 57.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //获得当前电量
        currentLevel = intent.getExtras().getInt("level");
        //获得手机总电量
        totalScale = intent.getExtras().getInt("scale");
        //得到当前的电池电量
        percent = currentLevel * 100 / totalScale;
    }
}
