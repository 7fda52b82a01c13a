// Stand-in for the BLE wake-up callback of the FastBle fork the camera SDK uses (not served): the
// result of advertising the wake-up command.
package com.clj.fastble.callback;

import android.bluetooth.le.AdvertiseSettings;

public interface BleWakeupCallback {

    void wakeupSuccess(AdvertiseSettings settingsInEffect);

    void wakeupError(int errorCode);
}
