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
        compatibleVersions.add(currentVersion);
    }
    public static int checkVersoin(String CheckVersion){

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
        for (String str : list) {
            int s=versionMatch(CheckVersion,str);
            if(s==0)
                return 0;
        }
        return -1;
    }
    private static int versionMatch(String v1, String v2) {
        if (v1.isEmpty() || v2.isEmpty())
            return -2;

        String[] v1A = v1.split("\\.");
        String[] v2A = v2.split("\\.");
        if (v1A.length < 3 || v2A.length < 3)
            return -2;

        int v11 = Integer.parseInt(v1A[0]);
        int v12 = Integer.parseInt(v1A[1]);
        int v13 = Integer.parseInt(v1A[2]);

        int v21 = Integer.parseInt(v2A[0]);
        int v22 = Integer.parseInt(v2A[1]);
        int v23 = Integer.parseInt(v2A[2]);

        if (v11 > v21)
            return 1;
        else if (v11 == v21) {
            if (v12 > v22)
                return 1;
            else if (v12 == v22)
                return Integer.compare(v13, v23);
            else
                return -1;
        }
        return -1;
    }

}
