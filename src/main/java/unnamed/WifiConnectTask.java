/*
 * Runs one Wi-Fi connection attempt on a worker thread, chosen by taskType: join a phone hotspot,
 * join a scanner's Wi-Fi, or return to a normal network. Each attempt calls enableNetwork
 * repeatedly for up to 5 s and counts as joined only when the current SSID equals the target SSID
 * without its quotes. It checks the inherited stopped flag on every pass, and once stopped it
 * returns without any callback. When a scanner network is joined, the code records that Wi-Fi,
 * sets LicenseCache initialized to true, reports success and registers a broadcast receiver that
 * watches the link. The back-connect path pauses, resumes or stops that same receiver.
 */
package unnamed;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.ralvotix.core.WeleCore;
import com.ralvotix.core.wifi.ConnectBackCallback;
import com.ralvotix.core.wifi.ConnectCallback;
import com.ralvotix.core.wifi.WifiInfoD;
import com.ralvotix.core.wifi.WifiListenerBroadcastReceiver;

public class WifiConnectTask extends StoppableTask {

    /**
     * Must be one of the three values switched on in run; any other value makes run do nothing.
     */
    private final String taskType;

    private final WifiInfoD wifiInfo;

    /**
     * targetConfig is the network to join; fallbackConfig is tried for another 5 s when that
     * fails. Both need a networkId and SSID already known to WifiManager.
     */
    private final WifiConfiguration fallbackConfig, targetConfig;

    /**
     * Only one of these callbacks is set, depending on the constructor. The connect paths use
     * connectCallback and the back path uses backCallback, so taskType must match the constructor
     * used.
     */
    private ConnectCallback connectCallback;
    private ConnectBackCallback backCallback;

    public WifiConnectTask(String taskType, WifiInfoD wifiInfo, WifiConfiguration fallbackConfig, WifiConfiguration targetConfig, ConnectBackCallback backCallback) {
        this.taskType = taskType;
        this.wifiInfo = wifiInfo;
        this.fallbackConfig = fallbackConfig;
        this.targetConfig = targetConfig;
        this.backCallback = backCallback;
    }

    public WifiConnectTask(String taskType, WifiInfoD wifiInfo, WifiConfiguration fallbackConfig, WifiConfiguration targetConfig,
                           ConnectCallback connectCallback) {
        this.taskType = taskType;
        this.wifiInfo = wifiInfo;
        this.fallbackConfig = fallbackConfig;
        this.targetConfig = targetConfig;
        this.connectCallback = connectCallback;
    }

    @Override
    public void run() {
        switch (taskType) {
            case "mobileConnectTo":
                connectMobile();
                break;
            case "wifiConnectTo":
                connectWifi();
                break;
            case "wifiConnectBack":
                connectWifiBack();
                break;
        }
    }

    /**
     * 连接移动热点
     */
    private void connectMobile() {
        // 确保WIFI开关开启
        if (!WifiConnector.getInstance().getWifiManager().isWifiEnabled()) {
            // Enabling Wi-Fi is requested before polling, because enableNetwork cannot join
            // anything while the radio is off.
            WifiConnector.getInstance().getWifiManager().setWifiEnabled(true);
        }

        long cur = System.currentTimeMillis();
        // This is a tight poll with no sleep, limited only by the 5 s window and the stopped flag.
        while ((System.currentTimeMillis() - cur) < 5000 && !stopped) {
            boolean connectResult = WifiConnector.getInstance().getWifiManager().enableNetwork(targetConfig.networkId, true);
            if (connectResult) {
                String connectedWifiSsid = WifiConnector.getInstance().getCurrentSsid();
                // Android stores a plain SSID in double quotes, so "\"Scan01\"" becomes Scan01
                // before it is compared with the current SSID.
                if (connectedWifiSsid != null && targetConfig.SSID.replace("\"", "").equals(connectedWifiSsid)) {
                    WifiConnector.getInstance().saveScannerWifi(new WifiInfoD("mobile"));
                    // The 1.5 s pause gives the new link time to settle before callers send any
                    // request over it.
                    SystemClock.sleep(1500);
                    LicenseCache.setInitialized(true);
                    connectCallback.onConnectSuccess();
                    // The receiver is registered only after success has been reported, so a later
                    // link loss is reported through the same callback.
                    registerWifiListener(connectedWifiSsid, connectCallback);
                    return;
                }
            }
        }
        // When the hotspot is not joined in time, Wi-Fi is switched off again and failure code 0
        // is reported. No fallback network is tried on this path.
        if (!stopped) {
            if (WifiConnector.getInstance().getWifiManager().isWifiEnabled()) {
                WifiConnector.getInstance().getWifiManager().setWifiEnabled(false);
            }
            SystemClock.sleep(1500);
            LicenseCache.setInitialized(false);
            connectCallback.onConnectFailure(0, "连接超时");
        }
    }

    /**
     * 连接指定扫描仪wifi
     */
    private void connectWifi() {
        long cur = System.currentTimeMillis();
        while ((System.currentTimeMillis() - cur) < 5000 && !stopped) {
            boolean connectResult = WifiConnector.getInstance().getWifiManager().enableNetwork(targetConfig.networkId, true);
            if (connectResult) {
                String connectedWifiSsid = WifiConnector.getInstance().getCurrentSsid();
                if (connectedWifiSsid != null) {
                    String targetWifiSsid = targetConfig.SSID.replace("\"", "");
                    if (targetWifiSsid.equals(connectedWifiSsid)) {
                        WifiConnector.getInstance().saveScannerWifi(wifiInfo);
                        SystemClock.sleep(1500);
                        LicenseCache.setInitialized(true);
                        connectCallback.onConnectSuccess();
                        registerWifiListener(targetWifiSsid, connectCallback);
                        return;
                    }
                }
            }
        }

        // Code 0 means the target timed out but the fallback network was rejoined; code 1 means
        // both attempts failed.
        if (!stopped) {
            // 若没有在指定时间内连接上目标WiFi则连接回之前的网络
            cur = System.currentTimeMillis();
            while ((System.currentTimeMillis() - cur) < 5000 && !stopped) {
                boolean reconnectResult = WifiConnector.getInstance().getWifiManager().enableNetwork(fallbackConfig.networkId, true);
                if (reconnectResult) {
                    String connectedWifiSsid = WifiConnector.getInstance().getCurrentSsid();
                    if (connectedWifiSsid != null && fallbackConfig.SSID.replace("\"", "").equals(connectedWifiSsid)) {
                        // The saved scanner Wi-Fi is cleared because the device is back on the
                        // previous network.
                        WifiConnector.getInstance().clearSavedScannerWifi();
                        SystemClock.sleep(1500);
                        LicenseCache.setInitialized(false);
                        connectCallback.onConnectFailure(0, "连接超时");
                        return;
                    }
                }
            }

            WifiConnector.getInstance().clearSavedScannerWifi();
            SystemClock.sleep(1500);
            LicenseCache.setInitialized(false);
            connectCallback.onConnectFailure(1, "连接超时，并回连WIFI失败");
        }
    }

    /**
     * 回连WIFI
     */
    private void connectWifiBack() {
        long cur = System.currentTimeMillis();

        // The receiver stored by an earlier registerWifiListener can be null if no scanner
        // connection was made before.
        WifiListenerBroadcastReceiver receiver = WifiReceiverHolder.getInstance().getWifiListenerReceiver();
        if (receiver != null) {
            // Listening is paused so that leaving the scanner network is not reported as an
            // unexpected disconnect.
            receiver.pauseListening();
        }

        while ((System.currentTimeMillis() - cur) < 5000 && !stopped) {
            boolean connectResult = WifiConnector.getInstance().getWifiManager().enableNetwork(targetConfig.networkId, true);
            if (connectResult) {
                String connectedWifiSsid = WifiConnector.getInstance().getCurrentSsid();
                if (connectedWifiSsid != null) {
                    String targetWifiSsid = targetConfig.SSID.replace("\"", "");
                    if (targetWifiSsid.equals(connectedWifiSsid)) {
                        // On success the receiver is stopped for good, because the scanner link is
                        // meant to be gone.
                        if (receiver != null) {
                            receiver.stopListening();
                        }
                        WifiConnector.getInstance().clearSavedScannerWifi();
                        SystemClock.sleep(1500);
                        LicenseCache.setInitialized(false);
                        backCallback.onConnectSuccess(connectedWifiSsid);
                        return;
                    }
                }
            }
        }
        if (!stopped) {
            // 若没有在指定时间内连接上目标WiFi则连接回之前的网络
            cur = System.currentTimeMillis();
            while ((System.currentTimeMillis() - cur) < 5000 && !stopped) {
                boolean reconnectResult = WifiConnector.getInstance().getWifiManager().enableNetwork(fallbackConfig.networkId, true);
                if (reconnectResult) {
                    String connectedWifiSsid = WifiConnector.getInstance().getCurrentSsid();
                    if (connectedWifiSsid != null && fallbackConfig.SSID.replace("\"", "").equals(connectedWifiSsid)) {
                        if (receiver != null) {
                            // When the fallback, normally the scanner network, is rejoined,
                            // listening resumes and the license flag returns to true.
                            receiver.resumeListening();
                        }
                        SystemClock.sleep(1500);
                        LicenseCache.setInitialized(true);
                        backCallback.onConnectFailure(0, "连接超时");
                        return;
                    }
                }
            }

            // When neither network is joined, the receiver is stopped and the saved scanner Wi-Fi
            // cleared, leaving nothing marked as connected.
            if (receiver != null) {
                receiver.stopListening();
            }
            WifiConnector.getInstance().clearSavedScannerWifi();
            SystemClock.sleep(1500);
            LicenseCache.setInitialized(false);
            backCallback.onConnectFailure(1, "连接超时，并回连WIFI失败");
        }
    }

    /**
     * Watches connectivity, Wi-Fi state and network state broadcasts for the given SSID and
     * reports through callback. The receiver is stored in WifiReceiverHolder so that
     * connectWifiBack can pause, resume or stop it later.
     */
    private void registerWifiListener(String connectedWifiSsid, ConnectCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        WifiListenerBroadcastReceiver receiver = new WifiListenerBroadcastReceiver(connectedWifiSsid, callback);
        WifiReceiverHolder.getInstance().setWifiListenerReceiver(receiver);
        // The application context is used, so the registration is not tied to any Activity
        // lifetime.
        WeleCore.getApplication().getApplicationContext().registerReceiver(receiver, filter);
    }
}
