/*
 * Static Wi-Fi helpers built on WifiConnector's WifiManager: finding a saved network by SSID,
 * reading the current SSID, and building a scan list with one entry per SSID. startScan requests a
 * fresh system scan and delivers the list as JSON through GetCallback. The list arrives at once if
 * the scan could not start, or later through a receiver registered for scan results. That receiver
 * is kept in WifiReceiverHolder so the next startScan can unregister it before registering a new
 * one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.wifi.StartScanWifiListBroadcastReceiver;
import com.ralvotix.core.wifi.WifiInfoD;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class WifiScanner {

    public static WifiConfiguration findConfiguration(String ssid) {
        // Returns null if the configured list is null, as it can be while Wi-Fi is off.
        List<WifiConfiguration> list = WifiConnector.getInstance().getWifiManager().getConfiguredNetworks();
        if (list == null) {
            return null;
        }
        for (WifiConfiguration wifi : list) {
            if (wifi == null) {
                continue;
            }
            // Saved configurations store the SSID wrapped in double quotes, so the plain name is
            // quoted before comparing. For example, MyNet matches "\"MyNet\"".
            if (("\"" + ssid + "\"").equals(wifi.SSID)) {
                return wifi;
            }
        }


        return null;
    }

    public static String getCurrentSsid() {
        WifiManager wifiManager = WifiConnector.getInstance().getWifiManager();

        @SuppressLint("MissingPermission")
        WifiInfo info = wifiManager.getConnectionInfo();

        if (info != null && info.getSSID() != null) {
            // Strips the double quotes the system puts around the SSID, and returns null when no
            // connection info or SSID is available.
            return info.getSSID().replace("\"","");
        }

        return null;
    }

    public static List<WifiInfoD> scanWifiList() {
        WifiManager wifiManager = WifiConnector.getInstance().getWifiManager();

        @SuppressLint("MissingPermission")
        List<ScanResult> list = wifiManager.getScanResults();
        List<ScanResult> results = new ArrayList<>();
        // Keeps one entry per SSID. A stronger signal replaces the entry in place, so levels -70
        // then -50 for one SSID leave the -50 result at the first one's position.
        for (ScanResult scanResult : list) {
            int idx;
            if ((idx = indexOfSsid(results, scanResult)) != -1) {
                ScanResult origin = results.get(idx);
                if (origin.level < scanResult.level) {
                    results.remove(idx);
                    results.add(idx, scanResult);
                }
                continue;
            }

            results.add(scanResult);
        }

        Iterator<ScanResult> it = results.iterator();

        while (it.hasNext()) {
            ScanResult result = it.next();
            // Filtering runs after deduplication, so empty, null and literal "null" SSIDs are
            // removed after collapsing to one entry each.
            if (result == null || result.SSID == null || TextUtils.isEmpty(result.SSID) || "null".equals(result.SSID)) {
                it.remove();
            }
        }


        return results.stream().map(WifiScanner::toWifiInfo).collect(Collectors.toList());
    }

    private static WifiInfoD toWifiInfo(ScanResult scanResult) {
        return new WifiInfoD(scanResult.SSID);
    }

    /**
     * Linear search by SSID, which makes deduplication quadratic in the number of results.
     */
    private static int indexOfSsid(List<ScanResult> list, ScanResult wifi) {
        int i = -1;
        while (++i < list.size()) {
            if (wifi.SSID.equals(list.get(i).SSID)) {
                return i;
            }
        }
        return -1;
    }

    public static void startScan(GetCallback getCallback) {
        StartScanWifiListBroadcastReceiver scanListReceiver = WifiReceiverHolder.getInstance().getStartScanReceiver();
        if (scanListReceiver != null) {
            try {
                Intent intents = new Intent();
                intents.setAction("android.net.wifi.SCAN_RESULTS");
                // The old receiver is unregistered only when the package manager lists some
                // receiver for the scan-results action. Exceptions, such as unregistering a
                // receiver that isn't registered, are printed and swallowed so a new scan still
                // starts.
                List<ResolveInfo> resolves = WeleCore.getApplication().getApplicationContext().getPackageManager().queryBroadcastReceivers(intents, 0);
                if(resolves != null && !resolves.isEmpty()) {
                    WeleCore.getApplication().getApplicationContext().unregisterReceiver(scanListReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean started = WifiConnector.getInstance().getWifiManager().startScan();
        // When the request is refused, the results cached from the last scan are serialized and
        // returned at once.
        if (!started) {
            getCallback.onSuccess(JSON.toJSONString(WifiScanner.scanWifiList(), SerializerFeature.IgnoreErrorGetter));
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
            // A new receiver gets the callback and is stored, so the next startScan can unregister
            // it.
            scanListReceiver = new StartScanWifiListBroadcastReceiver(getCallback);
            WeleCore.getApplication().getApplicationContext().registerReceiver(scanListReceiver, intentFilter);
            WifiReceiverHolder.getInstance().setStartScanReceiver(scanListReceiver);
        }
    }

}
