/*
 * Singleton around the system WifiManager that moves the phone onto a scanner's Wi-Fi
 * (connectToScanner) and back to the network stored by saveScannerWifi or to mobile data
 * (switchBackToScanner). Both branch on NetworkTypeHelper's type and run their checks in order.
 * They either report the first failure through the callback or queue a WifiConnectTask on
 * WifiTaskExecutor. Errors and the switch to mobile data also set the LicenseCache initialized
 * flag, while queued tasks leave it unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralvotix.core.WeleCore;
import com.ralvotix.core.wifi.ConnectBackCallback;
import com.ralvotix.core.wifi.ConnectCallback;
import com.ralvotix.core.wifi.WifiInfoD;
import com.ralvotix.core.wifi.WifiListenerBroadcastReceiver;

public class WifiConnector {
    private String wifiTag = "WIFI";

    /**
     * The network to return to: null means nothing is saved, and the SSID "mobile" means a return
     * to mobile data instead of Wi-Fi.
     */
    private WifiInfoD savedScannerWifi = null;

    private final WifiManager wifiManager;

    @SuppressLint("WifiManagerPotentialLeak")
    private WifiConnector() {
        // The application context keeps the process-wide singleton from holding an Activity.
        this.wifiManager = (WifiManager) WeleCore.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiConnector getInstance() {
        // The JVM initializes the holder class on first use, so creation is lazy and happens once.
        return WifiConnectorHolder.instance;
    }

    private static class WifiConnectorHolder {
        private static final WifiConnector instance = new WifiConnector();
    }


    //===============================================执行连接操作=======================================
    // 网络类型: 0 未知, 1 WIFI, 2~6 移动网络
    public void switchBackToScanner(ConnectBackCallback connectBackCallback) {
        // On Wi-Fi the guard checks run in order; each one that fails before the configuration
        // lookup reports code 1 and returns.
        if (NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 1) {
            if (!wifiManager.isWifiEnabled()) {
                LicenseCache.setInitialized(false);
                connectBackCallback.onConnectError(1, "未打开WIFI");
                return;
            }
            String currentWifiSSid = getCurrentSsid();
            if (currentWifiSSid == null) {
                LicenseCache.setInitialized(false);
                connectBackCallback.onConnectError(1, "无法获取当前连接着的扫描仪WIFI的信息");
                return;
            }
            // A saved entry without an SSID is discarded as well as rejected.
            if (savedScannerWifi == null || savedScannerWifi.getWifiSSid() == null) {
                savedScannerWifi = null;
                LicenseCache.setInitialized(false);
                connectBackCallback.onConnectError(1, "未保存连接扫描仪前的WIFI信息");
                return;
            }
            // Being on the saved network already is reported as an error, not as success.
            if (currentWifiSSid.equals(savedScannerWifi.getWifiSSid())) {
                LicenseCache.setInitialized(false);
                connectBackCallback.onConnectError(1, "已经切换回此前的WIFI");
                return;
            }
            // Returning to mobile data needs no task: Wi-Fi is switched off and success is
            // reported at once with "mobile".
            if ("mobile".equals(savedScannerWifi.getWifiSSid())) {
                if (!wifiManager.isWifiEnabled()) {
                    resetSavedScannerWifi();
                    LicenseCache.setInitialized(false);
                    connectBackCallback.onConnectError(1, "已为流量模式");
                    return;
                }
                //关闭WIFI前手动注销WIFI监听
                WifiListenerBroadcastReceiver wifiListener = WifiReceiverHolder.getInstance().getWifiListenerReceiver();
                if (wifiListener != null) wifiListener.unregister();
                wifiManager.setWifiEnabled(false);
                resetSavedScannerWifi();
                LicenseCache.setInitialized(false);
                connectBackCallback.onConnectSuccess("mobile");
            } else {
                WifiConfiguration nWifiConfig = WifiScanner.findConfiguration(savedScannerWifi.getWifiSSid());
                WifiConfiguration cWifiConfig = WifiScanner.findConfiguration(currentWifiSSid);
                // Both configurations are needed here, whereas connectToScanner needs only the
                // target; this is the one failure that reports code 0 and sets the flag to true.
                if (nWifiConfig == null || cWifiConfig == null) {
                    LicenseCache.setInitialized(true);
                    connectBackCallback.onConnectError(0, "请先手动连接一次此前的WIFI");
                    return;
                }
                WifiTaskExecutor.getInstance().cancelCurrentTask();
                // cancelCurrentTask is called on the previous task, and then a task is queued with
                // the current SSID, the current configuration and the target configuration.
                WifiTaskExecutor.getInstance().submitTask(
                        new WifiConnectTask("wifiConnectBack", new WifiInfoD(getCurrentSsid()), cWifiConfig, nWifiConfig, connectBackCallback));
            }
        } else if (NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 0) {
            // Type 0 reports an error; a mobile type (2 to 6) matches neither branch, and the
            // callback is never called.
            LicenseCache.setInitialized(false);
            connectBackCallback.onConnectError(1, "未知网络状态");
        }
    }

    public void connectToScanner(String ssid, ConnectCallback callback) {
        if (NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 1) {
            if (!wifiManager.isWifiEnabled()) {
                resetSavedScannerWifi();
                LicenseCache.setInitialized(false);
                callback.onConnectError("未打开WIFI");
                return;
            }
            String currentSsid = getCurrentSsid();
            if (currentSsid != null) {
                // Asking for the scanner SSID while already on it is reported as an error, and
                // nothing is queued; the phone is on the scanner, which the caller takes as connected.
                if (currentSsid.equals(ssid))/*重复连接*/ {
                    LicenseCache.setInitialized(true);
                    callback.onConnectError("已连接至扫描仪");
                    return;
                }
                @SuppressLint("MissingPermission") WifiConfiguration nWifiConfig = WifiScanner.findConfiguration(ssid);
                WifiConfiguration cWifiConfig = WifiScanner.findConfiguration(currentSsid);
                // Only the target configuration is required; cWifiConfig may be null and is passed
                // to the task as is.
                if (nWifiConfig == null) {
                    LicenseCache.setInitialized(false);
                    callback.onConnectError("请先手动连接一次扫描仪WIFI");
                    return;
                }
                WifiTaskExecutor.getInstance().cancelCurrentTask();
                WifiTaskExecutor.getInstance().submitTask(
                        new WifiConnectTask("wifiConnectTo", new WifiInfoD(getCurrentSsid()), cWifiConfig, nWifiConfig, callback));
            } else {
                LicenseCache.setInitialized(false);
                callback.onConnectError("未能成功获取当前WIFI信息");
            }
        } else if (NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 2 ||
                NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 3 ||
                NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 4 ||
                NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 5 ||
                NetworkTypeHelper.getNetworkType(WeleCore.getApplication().getApplicationContext()) == 6) {
            // This branch matches mobile types 2 to 6, reading the type afresh for each
            // comparison. Mobile data is accepted only with Wi-Fi off; otherwise the saved network
            // is also cleared.
            if (wifiManager.isWifiEnabled()) {
                resetSavedScannerWifi();
                LicenseCache.setInitialized(false);
                callback.onConnectError("使用流量请关闭WIFI");
                return;
            }
            WifiConfiguration nWifiConfig = WifiScanner.findConfiguration(ssid);
            if (nWifiConfig == null) {
                LicenseCache.setInitialized(false);
                callback.onConnectError("请先手动连接一次扫描仪WIFI");
                return;
            }
            WifiTaskExecutor.getInstance().cancelCurrentTask();
            // There is no current configuration on mobile data, so null is passed in its place.
            WifiTaskExecutor.getInstance().submitTask(new WifiConnectTask("mobileConnectTo", new WifiInfoD(getCurrentSsid()), null, nWifiConfig, callback));
        } else {
            // Covers type 0 and any value outside 1 to 6.
            LicenseCache.setInitialized(false);
            callback.onConnectError("未知网络状态");

        }
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public String getCurrentSsid() {
        WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
        if (currentWifiInfo != null) {
            // Android reports the SSID in double quotes, so a network shown as "ABC" with its
            // quotes becomes ABC, matching the plain names compared above.
            return currentWifiInfo.getSSID().replace("\"", "");
        }
        // Null when no connection info is available; both entry points treat that as an error.
        return null;
    }

    public synchronized void clearSavedScannerWifi() {
        savedScannerWifi = null;
    }

    private synchronized void resetSavedScannerWifi() {
        savedScannerWifi = null;
    }

    public synchronized void saveScannerWifi(WifiInfoD savedScannerWifi) {
        this.savedScannerWifi = savedScannerWifi;
    }

}
