/*
 * Supplies the camera SDK's configuration callbacks, answered from fixed values rather than from
 * stored state. Opening a camera keeps only cameras of the requested connection type. The VPN
 * check asks the system connectivity service. The supported-camera list is a fixed set of camera
 * types, and every other hook returns false, null or an empty list.
 */
package app.camera.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.sdkcamera.camera.InstaCameraManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相机管理SDK配置
 */
public class CameraConfiguration implements CameraManager.IConfiguration {

    public CameraConfiguration(InstaCameraManager cameraManager) {
    }

    /**
     * Walks the current camera list and asks the shared CameraManager singleton to destroy each
     * camera whose connection type differs from the one being opened, so only one connection type
     * remains; it then always reports true, whatever was destroyed.
     */
    @Override
    public boolean onOpenCamera(BaseCamera.ConnectType type, List<BaseCamera> cameraList) {
        //销毁连接类型不同的相机，只保留一种连接类型
        for (BaseCamera camera : cameraList) {
            if (camera.getConnectType() != type) {
                CameraManager.getInstance().destroyCamera(camera);
            }
        }
        return true;
    }

    @Override
    public boolean hasBindWifiNetwork() {
        return false;
    }

    @Override
    public List<ICameraCheck> getCameraCheckActivationList(String sn, BaseCamera.ConnectType type) {
        return new ArrayList<>();
    }

    @Override
    public boolean isVpnEstablishedByOtherApp() {
        //检测是否有其他应用建立VPN
        try {
            // The service is looked up through the module's application context on every call, so
            // there is no cached manager to keep in sync.
            ConnectivityManager connectivityManager = (ConnectivityManager) CameraModule.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network[] networks = connectivityManager.getAllNetworks();
                // Any one network reporting TYPE_VPN is enough for true; the type test does not
                // look at which app owns the VPN.
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    public String getCustomFwVersion() {
        return null;
    }

    @Override
    public boolean savePreviewStreamAndGyroData() {
        return false;
    }

    @Override
    public boolean isAuthorized(String sn) {
        return false;
    }

    @Override
    public List<CameraType> getForbidActiveCamera() {
        return new ArrayList<>();
    }

    @Override
    public List<CameraType> getAuthorizationCamera() {
        return new ArrayList<>();
    }

    @Override
    public List<CameraType> getSupportCamera() {
        // Arrays.asList returns a fixed-size list, so callers can read it but cannot add or remove
        // types.
        return Arrays.asList(CameraType.NANOS, CameraType.AKIKO, CameraType.ONERS, CameraType.ONEX, CameraType.ONEX2, CameraType.GO2, CameraType.DRONE, CameraType.X3, CameraType.X4);
    }
}
