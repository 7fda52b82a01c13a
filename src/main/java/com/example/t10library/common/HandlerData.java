/*
 * Static display helpers for character counts, disk space, distances, durations and byte sizes;
 * DiskFreeStr builds on SizeString.
 */
package com.example.t10library.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HandlerData {
    /** 返回字符串中字符 num 出现的次数
     * @param str 字符串
     * @param num 要统计的字符
     * @return 数量, 字符串为空时返回 -1
     */
    public static int CountOfCharInString(String str, char num) {
        // Returns -1 rather than 0 so an absent string can be told apart from zero matches.
        if (str == null || str.isEmpty())
            return -1;

        char[] strArray = str.toCharArray();
        int cnt = 0;
        for (char c : strArray) {
            if (c == num)
                cnt++;
        }
        return cnt;
    }

    /** 系统的容量计算
     * @param free 剩余容量(bytes)
     * @param total 总容量(bytes)
     * @return 显示字符串
     */
    public static String DiskFreeStr(long free, long total) {
        String sfree = SizeString(free);
        // Double division, so a total of 0 yields Infinity, or NaN when free is also 0, instead of
        // throwing.
        double rate = ((double)free / total * 100);
        return sfree + String.format(" (%.1f%%)", rate);
    }

    /** 秒 -> Time String(12:23:01)
     * @param second second
     * @return Time String
     */
    public static String SecondToHourMinSec(int second) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Formatting in GMT makes the epoch-based Date read as a plain duration. Hours wrap at 24,
        // so 90061 seconds gives "01:01:01".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        Date d = new Date();
        d.setTime(second * 1000);
        return sdf.format(d);
    }

    /** 距离显示
     * @param distance 距离(m)
     * @return 显示字符串
     */
    public static String DistanceStr(double distance) {
        // The thresholds are strict: 1500 gives "1.50 km", exactly 1000 gives "1000.0 m", and zero
        // or negative gives "0 m".
        if (distance > 1000)
            return String.format("%.2f km", distance / 1000);
        else if (distance > 0)
            return String.format("%.1f m",distance);
        return "0 m";
    }

    /** 容量显示
     * @param size 字节数量
     * @return 显示字符串
     */
    public static String SizeString(long size) {
        // Binary units with strict comparisons: 1024 gives "1024 B", 1536 gives "1.5 KB", and zero
        // or negative gives "0 KB".
        if (size > 1024.0 * 1024 * 1024 * 1024)
            return String.format("%.2f TB", size / (1024.0 * 1024 * 1024 * 1024));
        else if (size > 1024.0 * 1024 * 1024)
            return String.format("%.2f GB", size / (1024.0 * 1024 * 1024));
        else if (size > 1024 * 1024)
            return String.format("%.2f MB", size / (1024.0 * 1024));
        else if (size > 1024)
            return String.format("%.1f KB",size / 1024.0);
        else if (size > 0)
            return String.format("%d B", size);
        else
            return "0 KB";
    }
}
