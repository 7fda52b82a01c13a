/*
 * Lazily created singleton that keeps the two Wi-Fi broadcast receiver instances, so one part of
 * the app can store them and another can fetch them. Each getter returns null until its setter has
 * been called, and a later set replaces the earlier reference.
 */
package unnamed;

import com.ralvotix.core.wifi.StartScanWifiListBroadcastReceiver;
import com.ralvotix.core.wifi.WifiListenerBroadcastReceiver;

public class WifiReceiverHolder {

    private StartScanWifiListBroadcastReceiver startScanReceiver;
    private WifiListenerBroadcastReceiver wifiListenerReceiver;

    private WifiReceiverHolder() {
    }

    public void setStartScanReceiver(StartScanWifiListBroadcastReceiver startScanReceiver) {
        this.startScanReceiver = startScanReceiver;
    }

    public void setWifiListenerReceiver(WifiListenerBroadcastReceiver wifiListenerReceiver) {
        this.wifiListenerReceiver = wifiListenerReceiver;
    }

    private static class SingletonHolder {
        public static final WifiReceiverHolder instance = new WifiReceiverHolder();
    }

    public static WifiReceiverHolder getInstance() {
        return SingletonHolder.instance;
    }

    public StartScanWifiListBroadcastReceiver getStartScanReceiver() {
        return startScanReceiver;
    }

    public WifiListenerBroadcastReceiver getWifiListenerReceiver() {
        return wifiListenerReceiver;
    }
}
