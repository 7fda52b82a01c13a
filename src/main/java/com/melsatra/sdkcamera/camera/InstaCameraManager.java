package com.melsatra.sdkcamera.camera;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's camera facade: the app's registered camera callbacks, the main-thread handler they are
 * called on, and the primary camera's state.
 */
public class InstaCameraManager {

    private static final InstaCameraManager INSTANCE = new InstaCameraManager();

    public final List<ICameraChangedCallback> cameraChangedCallbacks = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static InstaCameraManager getInstance() {
        return INSTANCE;
    }

    public void registerCameraChangedCallback(ICameraChangedCallback callback) {
        if (!cameraChangedCallbacks.contains(callback)) {
            cameraChangedCallbacks.add(callback);
        }
    }

    public void unregisterCameraChangedCallback(ICameraChangedCallback callback) {
        cameraChangedCallbacks.remove(callback);
    }

    private BaseCamera camera() {
        return CameraManager.getInstance().getPrimaryActiveCamera(false);
    }

    /** Card state 0 counts as enabled, as CameraEventRelay reads it. */
    public boolean isSdCardEnabled() {
        BaseCamera camera = camera();
        return camera != null && camera.sdCardState == 0;
    }

    public long getCameraStorageFreeSpace() {
        BaseCamera camera = camera();
        return camera != null ? camera.getStorageFreeSpace() : 0;
    }

    public long getCameraStorageTotalSpace() {
        BaseCamera camera = camera();
        return camera != null ? camera.getStorageTotalSpace() : 0;
    }

    public int getCameraCurrentBatteryLevel() {
        BaseCamera camera = camera();
        return camera != null ? camera.getBatteryLevel() : 0;
    }

    public boolean isCameraCharging() {
        BaseCamera camera = camera();
        return camera != null && camera.isCharging();
    }
}
