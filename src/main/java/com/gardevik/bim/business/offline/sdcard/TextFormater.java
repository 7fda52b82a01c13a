/*
 * Formats byte counts as short readable sizes in steps of 1024.
 */
package com.gardevik.bim.business.offline.sdcard;

import java.text.DecimalFormat;

/**
 * 文本工具类
 *
 */
public class TextFormater {

    /**
     * Negative input counts as 0. Each tier divides by 1024 per step, e.g. 1536 gives "1.50KB" and
     * 500 gives "500bytes".
     */
    public static String getDataSize(long size) {
        if (size < 0)
            size = 0;
        DecimalFormat formatter = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            return formatter.format(kbsize) + "KB";
        } else if (size < 1073741824L) {
            float mbsize = size / 1024f / 1024f;
            return formatter.format(mbsize) + "MB";
        } else if (size < 1099511627776L) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return formatter.format(gbsize) + "GB";
        } else {
            float tbsize = size / 1024f / 1024f / 1024f / 1024f;
            return formatter.format(tbsize) + "TB";
        }
    }

    public static String getKBDataSize(long size) {
        if (size < 0)
            size = 0;
        // Converts kilobytes to bytes first, e.g. 2048 becomes 2097152 and prints "2.00MB".
        size = size * 1024;
        return getDataSize(size);
    }
}
