/*
 * Orders version strings numerically, part by part. The segment after a first "v" is kept and
 * anything from the first "_" is cut. The first partCount dot-separated parts are then parsed as
 * longs, so "v1.2.10_beta" becomes [1, 2, 10] and ranks above 1.2.9.
 */
package app.util;

import java.util.Comparator;

public class VersionComparator implements Comparator<String> {

    public int partCount = 3;

    @Override
    public int compare(String str1, String str2) {
        Long[] parsed1 = parseVersionParts(str1);
        Long[] parsed2 = parseVersionParts(str2);
        for (int i = 0; i < parsed1.length; i++) {
            if (parsed1[i] < parsed2[i]) {
                return -1;
            }
            if (parsed1[i] > parsed2[i]) {
                return 1;
            }
        }
        return 0;
    }

    public final Long[] parseVersionParts(String str) {
        Long[] result = new Long[partCount];
        boolean valid = str != null;
        String cleaned = valid ? str : "";
        if (cleaned.contains("v")) {
            String[] parts = cleaned.split("v");
            cleaned = parts[1];
        }
        if (cleaned.contains("_")) {
            cleaned = cleaned.split("_")[0];
        }
        String[] versionParts = cleaned.split("\\.");
        boolean countOk = versionParts.length >= partCount;
        for (int i = 0; i < partCount; i++) {
            try {
                result[i] = Long.parseLong(versionParts[i]);
            } catch (Exception e) {
                e.printStackTrace();
                countOk = false;
                break;
            }
        }
        return !valid || !countOk ? new Long[]{0L, 0L, 0L} : result;
    }
}
