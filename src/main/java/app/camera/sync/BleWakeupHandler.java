/*
 * Tracks the result of a BLE wakeup advertise on the camera, updating its bleWakeupState and
 * forwarding the outcome to its optional bleWakeupListener.
 */
package app.camera.sync;

import android.bluetooth.le.AdvertiseSettings;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.clj.fastble.callback.BleWakeupCallback;

/**
 * BLE 唤醒回调处理
 */
public class BleWakeupHandler implements BleWakeupCallback {

    public final BaseCamera camera;

    public BleWakeupHandler(BaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void wakeupSuccess(AdvertiseSettings settingsInEffect) {
        BaseCamera.LOGGER.sd("wakeupSuccess");
        // The state is set before the listener runs, so the listener already sees WORKING.
        camera.bleWakeupState = BaseCamera.BleWakeupState.WORKING;
        if (camera.bleWakeupListener != null) {
            camera.bleWakeupListener.onWakeupSuccess();
        }
    }

    @Override
    public void wakeupError(int errorCode) {
        BaseCamera.LOGGER.sd("wakeupError, error: " + errorCode);
        // A failure resets the state to IDLE, and the raw errorCode is passed on unmapped.
        camera.bleWakeupState = BaseCamera.BleWakeupState.IDLE;
        if (camera.bleWakeupListener != null) {
            camera.bleWakeupListener.onWakeupError(errorCode);
        }
    }
}
