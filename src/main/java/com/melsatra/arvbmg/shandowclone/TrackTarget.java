/*
 * The points array stays null until assigned; Point declares no fields on the Java side.
 */
package com.melsatra.arvbmg.shandowclone;

/**
 * A tracked target handed to the clone and stop-motion applets; its points are also passed on as
 * the last stabilizer points.
 */
public class TrackTarget {
    public Point[] points;

    public static class Point {
    }
}
