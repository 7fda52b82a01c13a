/*
 * Checks a version string against the built-in current version and its compatibility list.
 * checkVersoin returns 1 when the string is newer than the current version, 0 when it equals a
 * listed version, and -1 otherwise. InitVersionMap must run first; until then the map is empty,
 * and anything not newer returns -1.
 */
package com.example.t10library.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VersionManager {
    private static String currentVersion;
    private static Map<String,List<String> > VersionMap ;
    static{
        currentVersion="1.1.1";
        VersionMap=new HashMap<>();
    }
    public static void InitVersionMap(){
        List<String> compatibleVersions=new ArrayList<>();
        compatibleVersions.add("0.0.1");
        compatibleVersions.add("0.0.2");
        VersionMap.put("1.1.1",compatibleVersions);
        // Added after put, but to the same list object the map holds, so the list becomes 0.0.1,
        // 0.0.2, 1.1.1.
        compatibleVersions.add(currentVersion);
    }
    public static int checkVersoin(String CheckVersion){

        // For example, "1.2.0" has minor 2 above 1, so it returns 1 without consulting the list.
        if(versionMatch(CheckVersion,currentVersion)>0)
        return 1;
        List<String> list = null;
        Iterator iter = VersionMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            if (key.equals(currentVersion)) {
                list = (List)entry.getValue();
                break;
            }
        }
        if(list==null)
            return -1;
        // Needs an exact three-part match: "0.0.2" returns 0, while "0.0.3" returns -1. A -2 from
        // malformed input also ends as -1.
        for (String str : list) {
            int s=versionMatch(CheckVersion,str);
            if(s==0)
                return 0;
        }
        return -1;
    }
    /**
     * Compares the first three dot-separated parts numerically, so "1.10.0" is greater than
     * "1.9.0". Extra parts are ignored, empty or shorter strings give -2, and non-numeric parts
     * throw NumberFormatException.
     */
    private static int versionMatch(String v1, String v2) {
        if (v1.isEmpty() || v2.isEmpty())
            return -2;

        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        if (parts1.length < 3 || parts2.length < 3)
            return -2;

        int major1 = Integer.parseInt(parts1[0]);
        int minor1 = Integer.parseInt(parts1[1]);
        int patch1 = Integer.parseInt(parts1[2]);

        int major2 = Integer.parseInt(parts2[0]);
        int minor2 = Integer.parseInt(parts2[1]);
        int patch2 = Integer.parseInt(parts2[2]);

        if (major1 > major2)
            return 1;
        else if (major1 == major2) {
            if (minor1 > minor2)
                return 1;
            else if (minor1 == minor2)
                return Integer.compare(patch1, patch2);
            else
                return -1;
        }
        return -1;
    }

}
