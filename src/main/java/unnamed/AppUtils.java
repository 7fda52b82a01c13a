/*
 * Static helpers used across the app: formatting an int address as dotted text, building ids and
 * MD5 digests, zero-padding short numbers, mapping the installed package name to a flavor label,
 * and probing a TCP port. waitForSmbShare combines the port probe with a jcifs SmbFile lookup and
 * blocks the calling thread while it polls, so it belongs off the main thread.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.ralvotix.core.WeleCore;

import java.net.InetSocketAddress;
import java.net.Socket;

import jcifs.smb.SmbFile;

public class AppUtils {

    public static String ipToString(int i) {
        return (i & 0xFF) + "." + ((i >>= 8) & 0xFF) + "." + ((i >>= 8) & 0xFF) + "." + (i >> 8 & 0xFF);
    }

    public static String generateUniqueId() {
        // Floors a scaled Math.random() value, narrows it to float and takes its raw bits; the
        // next line widens that int to float and takes its bits again, and the hex of the result
        // is followed by the hex clock millis.
        int randomInt = Float.floatToIntBits((float) Math.floor(Math.random() * 10.0 * 4.294967296E09));
        int processedInt = Float.floatToIntBits(randomInt);
        return Integer.toHexString(processedInt) + Long.toHexString(System.currentTimeMillis());
    }

    public static String md5Hash(String input, Long identifier) {
        // The identifier is joined by plain string concatenation, so "abc" with 5L hashes "abc5"
        // and a null identifier appends the text "null".
        return Md5Util.md5Hex(input + identifier);
    }

    public static String md5HashLower(String input, Long identifier) {
        return Md5Util.md5Hex(input + identifier).toLowerCase();
    }

    /**
     * Only lengths one and two are padded: "7" becomes "007" and "42" becomes "042". An empty
     * string, or one of three or more characters, comes back unchanged, and null throws in the
     * StringBuilder constructor.
     */
    public static String padToThreeDigits(String input) {
        StringBuilder sb = new StringBuilder(input);
        switch (input.length()) {
            case 1:
                return sb.insert(0, "00").toString();
            case 2:
                return sb.insert(0, "0").toString();
            default:
                return input;
        }
    }

    public static String getAppFlavor() {
        String flavor = "VHOME";
        try {
            PackageManager packageManager = WeleCore.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(WeleCore.getApplication().getPackageName(), 0);
            // Release and debug package names map to the same label, and any other name yields
            // OHTHER; if the lookup throws, the VHOME default above is returned.
            switch (packageInfo.packageName) {
                case "com.ralvotix.pointcloud":
                case "com.ralvotix.pointcloud.debug":
                    flavor = "POINTCLOUD";
                    break;
                case "com.ralvotix.vhome":
                case "com.ralvotix.vhome.debug":
                    flavor = "VHOME";
                    break;
                default:
                    flavor = "OHTHER";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flavor;
    }

    public static void waitForSmbShare(ScanTask2 scanTask, String filePath) {
        if ("Faro Core".equals(scanTask.getScannerMType())) {
            // Returns at once if port 139 on the lls.host property's host already answers.
            // Otherwise it probes again every ten seconds, each probe waiting up to three seconds,
            // until the port answers or 180000 ms pass, so a caller can be held a little over
            // three minutes.
            if (!isPortOpen(System.getProperty("lls.host", "192.168.43.1"), 139)) {
                long startTime = System.currentTimeMillis();
                while (true) {
                    if (System.currentTimeMillis() - startTime >= 180000) {
                        break;
                    }
                    if (isPortOpen(System.getProperty("lls.host", "192.168.43.1"), 139)) {
                        // Touch the share once it is reachable, then stop waiting
                        try {
                            SmbFile sFile = new SmbFile(filePath);
                            sFile.exists();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    SystemClock.sleep(10000);
                }
            }
        }
    }

    public static boolean isPortOpen(String ipAddress, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ipAddress, port), 3000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
