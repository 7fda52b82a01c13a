/*
 * Process-wide static store for the license set, a key string and two flags. The set is
 * concurrent, and getLicenses hands out the live instance, so LicenseLoader refills it in place
 * and every reader sees the change.
 */
package unnamed;

import com.ralvotix.core.db.entity.doi.GroupLicense;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LicenseCache {

    private final static Set<GroupLicense> licenses = ConcurrentHashMap.newKeySet();

    private static String key;

    private static volatile boolean initialized;
    private static volatile boolean finished;

    protected static void clearLicenses() {
        licenses.clear();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Set<GroupLicense> getLicenses() {
        return licenses;
    }

    /**
     * Returns "" instead of null while no key is set.
     */
    public static String getKey() {
        return key == null ? "" : key;
    }

    public static boolean isFinished() {
        return finished;
    }

    public static void setKey(String key) {
        LicenseCache.key = key;
    }

    public static void setInitialized(boolean initialized) {
        LicenseCache.initialized = initialized;
    }

    public static void setFinished(boolean finished) {
        LicenseCache.finished = finished;
    }
}
