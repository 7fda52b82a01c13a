/*
 * Reads the current Wi-Fi IP address, BSSID and SSID from Android system services and classifies
 * the device by marker substrings in its SSID. Quote characters are stripped from reported names.
 */
package unnamed;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static android.content.Context.WIFI_SERVICE;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ralvotix.core.WeleCore;

public class WifiUtils {

    public static String getIpAddress(Application application) {
        try {
            WifiManager wifiManager = (WifiManager) application.getSystemService(WIFI_SERVICE);

            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

            // The connection info gives the address as an int, which AppUtils.ipToString turns
            // into text. Any exception on the way yields an empty string.
            return AppUtils.ipToString(ipAddress);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBssid(Application application) {
        WifiManager wifiManager = (WifiManager)application.getSystemService(WIFI_SERVICE);
        assert wifiManager != null;
        // The active network's extra info holds the network name, not the access point, so the
        // BSSID comes from the connection info on every API level; a null BSSID yields an empty
        // string.
        String bssid = wifiManager.getConnectionInfo().getBSSID();
        return bssid == null ? "" : bssid.replace("\"","");
    }

    public static String getSsid(Application application) {
        WifiManager wifiManager = (WifiManager)application.getSystemService(WIFI_SERVICE);

        // Only on API 27, the active network's extra info supplies the SSID when connected.
        // Otherwise, or when that info is null, the connection info's SSID is used.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            ConnectivityManager connected = (ConnectivityManager) application.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            assert connected != null;
            NetworkInfo networkInfo = connected.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo()!=null) {
                return networkInfo.getExtraInfo().replace("\"","");
            }
        }
        assert wifiManager != null;
        return wifiManager.getConnectionInfo().getSSID().replace("\"","");
    }

    public static String getDeviceModel() {
        String ssid = getSsid(WeleCore.getApplication());

        // Markers are checked in order, so an SSID containing both gets the first model, and an
        // SSID with neither gets UnKnown.
        if (ssid.contains("LLS")) {
            return "Faro";
        } else if (ssid.contains("T10")) {
            return "Epic";
        }
        return "UnKnown";
    }
}
