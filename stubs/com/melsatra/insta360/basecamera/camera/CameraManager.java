// Stand-in for the camera SDK's CameraManager (keeps the opened camera devices; the devices are not
// rebuilt). Opening a camera adds it, lets the configuration's policy choose which stay open and
// connects it (READY); destroying one disconnects it (IDLE).
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    public final List<BaseCamera> cameras = new CopyOnWriteArrayList<>();
    public IConfiguration configuration;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void openCamera(BaseCamera camera) {
        cameras.add(camera);
        if (configuration != null) {
            configuration.onOpenCamera(camera.getConnectType(), cameras);
        }
        camera.setCameraStatus(BaseCamera.CameraStatus.READY, 0);
    }

    public void destroyCamera(BaseCamera camera) {
        cameras.remove(camera);
        camera.setCameraStatus(BaseCamera.CameraStatus.IDLE, 0);
    }

    public BaseCamera getPrimaryActiveCamera(boolean includeInactive) {
        return cameras.isEmpty() ? null : cameras.get(0);
    }

    /** The app's camera policy. */
    public interface IConfiguration {
        boolean onOpenCamera(BaseCamera.ConnectType type, List<BaseCamera> cameraList);

        boolean hasBindWifiNetwork();

        List<ICameraCheck> getCameraCheckActivationList(String sn, BaseCamera.ConnectType type);

        boolean isVpnEstablishedByOtherApp();

        String getCustomFwVersion();

        boolean savePreviewStreamAndGyroData();

        boolean isAuthorized(String sn);

        List<CameraType> getForbidActiveCamera();

        List<CameraType> getAuthorizationCamera();

        List<CameraType> getSupportCamera();
    }
}
