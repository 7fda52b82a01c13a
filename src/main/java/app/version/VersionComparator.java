/*
 * Orders version strings by their dotted numeric segments, after cutting away anything up to a
 * "v". Each string is first turned into a Long array by parseVersion, and then the arrays are
 * compared segment by segment.
 */
package app.version;

import java.util.Comparator;

/**
 * 版本号比较器
 */
public class VersionComparator implements Comparator<String> {

    /**
     * The number of dotted segments a version must have to count as valid.
     */
    public int segmentCount = 3;

    //比较版本号
    @Override
    public int compare(String o1, String o2) {
        Long[] l1 = parseVersion(o1);
        Long[] l2 = parseVersion(o2);

        // The first segment that differs decides the result, so 1.10.0 is greater than 1.9.9
        // because 10 > 9 in the second segment.
        for (int i = 0; i < l1.length; i++) {
            if (l1[i] < l2[i]) {
                return -1;
            }
            if (l1[i] > l2[i]) {
                return 1;
            }
        }
        return 0;
    }

    //将版本号转换为数组分段
    public final Long[] parseVersion(String version) {
        Long[] ls = new Long[segmentCount];
        boolean versionValidated = version != null;
        // The text after the first "v" is used, so "v1.2.3" becomes "1.2.3" and parses to [1, 2,
        // 3].
        String pureVersion = version == null ? "" : (version.contains("v") ? version.split("v")[1] : version);
        String[] split = pureVersion.split("\\.");
        if (split.length != ls.length) {
            versionValidated = false;
        }
        try {
            for (int i = 0; i < split.length; i++) {
                ls[i] = Long.parseLong(split[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            versionValidated = false;
        }
        if (!versionValidated) {
            // Invalid input, such as null, "1.2" (two segments) or "1.a.3", becomes [0, 0, 0], so
            // it sorts as the lowest version.
            ls = new Long[]{0L, 0L, 0L};
        }
        return ls;
    }

}
