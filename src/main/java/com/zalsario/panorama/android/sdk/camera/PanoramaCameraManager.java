/*
 * A process-wide singleton that forwards camera control to the camera SDK's manager singleton:
 * opening and closing the camera, battery and storage queries, recording, time-lapse, resolution
 * and callback registration. Before HDR recording or a time-lapse starts, it requests the camera
 * mode that switchPanoramaCameraMode checks for. setFileSync downloads a file from the camera with
 * an OkGo HTTP GET on cameraUrl plus the file name. It saves the file under the target directory
 * and passes the download events on to a PanoramaCallBackFunction. The only state held here is
 * cameraUrl.
 */
package com.zalsario.panorama.android.sdk.camera;

import com.zalsario.panorama.android.sdk.callback.PanoramaCallBackFunction;
import com.zalsario.panorama.android.sdk.callback.PanoramaCameraChangedCallback;
import com.zalsario.panorama.android.sdk.callback.PanoramaCaptureStatusListener;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class PanoramaCameraManager {
    public static final int CONNECT_TYPE_BLE = 3;
    public static final int CONNECT_TYPE_NONE = -1;
    public static final int CONNECT_TYPE_USB = 1;
    public static final int CONNECT_TYPE_WIFI = 2;
    /**
     * Millisecond values. setTimeLapseInterval forwards any int unchanged and does not check it
     * against these.
     */
    public static final int INTERVAL_MS_200 = 200;
    public static final int INTERVAL_MS_500 = 500;
    /**
     * The system properties are read once, when the singleton is built, so setting them later does
     * not change this field. The field is public and non-final, so assigning it changes the URL
     * used by every later download.
     */
    public String cameraUrl = "http://" + System.getProperty("camera.host", "192.168.42.1") + ":"
            + System.getProperty("camera.port", "80") + "/DCIM/Camera01/";

    private PanoramaCameraManager() {
    }

    /**
     * The holder class is initialized on the first call to getInstance. Class initialization runs
     * only once, so every caller gets the same instance.
     */
    private static class NetworkHolder {
        private static final PanoramaCameraManager instance = new PanoramaCameraManager();
    }

    public static PanoramaCameraManager getInstance() {
        return NetworkHolder.instance;
    }

    public boolean isSdCardEnabled() {
        return InstaCameraManager.getInstance().isSdCardEnabled();
    }

    public void openCamera(int connectedType) {
        InstaCameraManager.getInstance().openCamera(connectedType);
    }

    public void closeCamera() {
        InstaCameraManager.getInstance().closeCamera();
    }

    public void switchPanoramaCameraMode() {
        // A switch is requested only when the SD card is enabled and the mode or the focus sensor
        // differs from the wanted value. If not, nothing is done. The null argument means no
        // result of the switch is reported back here.
        if (isSdCardEnabled() && (InstaCameraManager.getInstance().getCurrentCameraMode() != 3 || InstaCameraManager.getInstance().getCurrentFocusSensor() != 3)) {
            InstaCameraManager.getInstance().switchCameraMode(3, 3, null);
        }
    }

    public int getCameraCurrentBatteryLevel() {
        return InstaCameraManager.getInstance().getCameraCurrentBatteryLevel();
    }

    public long getCameraStorageFreeSpace() {
        return InstaCameraManager.getInstance().getCameraStorageFreeSpace();
    }

    public long getCameraStorageTotalSpace() {
        return InstaCameraManager.getInstance().getCameraStorageTotalSpace();
    }

    public String getCameraType() {
        return InstaCameraManager.getInstance().getCameraType();
    }

    public void startHDRRecord() {
        // The mode check runs first. If the SD card is disabled, recording starts without any mode
        // switch.
        switchPanoramaCameraMode();
        InstaCameraManager.getInstance().startHDRRecord();
    }

    public void stopHDRRecord() {
        InstaCameraManager.getInstance().stopHDRRecord();
    }

    public void setResolutionToCamera(int fpsType) {
        // Only 25 and 30 are mapped to a preview resolution, and both use the same first argument.
        // Any other fpsType sends nothing to the camera.
        if (fpsType == 30) {
            InstaCameraManager.getInstance().setResolutionToCamera(9, PreviewStreamResolution.STREAM_5760_2880_30FPS);
        }
        if (fpsType == 25) {
            InstaCameraManager.getInstance().setResolutionToCamera(9, PreviewStreamResolution.STREAM_5760_2880_25FPS);
        }
    }

    public void startTimeLapse() {
        // Same order as startHDRRecord: the mode is requested before the time-lapse starts.
        switchPanoramaCameraMode();
        InstaCameraManager.getInstance().startTimeLapse();
    }

    public void stopTimeLapse() {
        InstaCameraManager.getInstance().stopTimeLapse();
    }

    public void setTimeLapseInterval(int intervalMS) {
        InstaCameraManager.getInstance().setTimeLapseInterval(intervalMS);
    }

    public int getCameraConnectedType() {
        return InstaCameraManager.getInstance().getCameraConnectedType();
    }

    public void registerCameraChangedCallback(PanoramaCameraChangedCallback callback) {
        InstaCameraManager.getInstance().registerCameraChangedCallback(callback);
    }

    public void unregisterCameraChangedCallback(PanoramaCameraChangedCallback callback) {
        InstaCameraManager.getInstance().unregisterCameraChangedCallback(callback);
    }

    public void setCaptureStatusListener(PanoramaCaptureStatusListener listener) {
        InstaCameraManager.getInstance().setCaptureStatusListener(listener);
    }

    public void setFileSync(String fileName, final String destFileDir, final PanoramaCallBackFunction callback) {
        // fileName is appended straight to cameraUrl, so the URL must end with "/", as the
        // built-in value does. FileCallback writes the download to destFileDir under the same
        // fileName. callback must not be null, since every event is forwarded to it.
        OkGo.get(this.cameraUrl + fileName).execute(new FileCallback(destFileDir, fileName) {
            @Override
            public void downloadProgress(Progress progress) {
                // The library's handling runs first, and then the same Progress object is passed
                // to the caller.
                super.downloadProgress(progress);
                callback.downloadProgress(progress);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError(response);
            }

            @Override
            public void onSuccess(Response<File> response) {
                // The response body is the File saved in destFileDir.
                callback.onSuccess(response);
            }
        });
    }
}
