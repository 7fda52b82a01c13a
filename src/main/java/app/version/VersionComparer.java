/*
 * Wraps VersionComparator with handling for empty input: a null or empty version counts as older
 * than any given one, and the rest goes to a three-segment numeric comparison.
 */
package app.version;

import com.melsatra.insta360.basecamera.log.CameraLogger;

/**
 * 版本号比较器
 */
public class VersionComparer {

    public static CameraLogger logger = CameraLogger.getLogger(VersionComparer.class);

    /**
     * 比较版本新旧
     *
     * @param newVersion 最新版本，大于旧版本返回1，等于新版本返回0
     * @param oldVersion 旧版本，大于新版本返回-1
     * @return 1 最新版本大于旧版本, 0 新旧版本一致，-1 旧版本大于最新版本
     */
    public static int compareVersions(String newVersion, String oldVersion) {
        // The new version is checked first, so when both are empty the result is -1.
        if (!(newVersion != null && newVersion.length() > 0)) {
            logger.d("newVersion invalid");
            return -1;
        }
        // An empty old version only loses to a new version that is not empty, giving 1.
        if (!(oldVersion != null && oldVersion.length() > 0)) {
            logger.d("oldVersion invalid");
            return 1;
        }
        VersionComparator versionComparator = new VersionComparator();
        // Three segments are required, so any version with a different count compares as 0.0.0.
        versionComparator.segmentCount = 3;
        return versionComparator.compare(newVersion, oldVersion);
    }
}
