/*
 * Compares two version strings. It returns -1 when the new one is null or empty, 1 when only the
 * old one is, and otherwise the three-part VersionComparator result of -1, 0 or 1 as the new
 * version is lower, equal or higher.
 */
package app.util;

import com.melsatra.insta360.basemedia.log.MediaLogger;

public class VersionChecker {
    public static MediaLogger LOG = MediaLogger.getLogger(VersionChecker.class);

    public static int compareVersions(String newVersion, String oldVersion) {
        boolean validNew = newVersion != null ? newVersion.length() > 0 : false;
        if (!validNew) {
            LOG.d("newVersion invalid");
            return -1;
        }
        boolean validOld = oldVersion != null ? oldVersion.length() > 0 : false;
        if (!validOld) {
            LOG.d("oldVersion invalid");
            return 1;
        }
        VersionComparator vc = new VersionComparator();
        vc.partCount = 3;
        return vc.compare(newVersion, oldVersion);
    }
}
