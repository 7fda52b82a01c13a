package com.melsatra.algorithm;

/**
 * Speed data parsed from a video.
 */
public class VideoSpeedParseUtil {

    /** One speed item, handed to TimeShiftAnimation. */
    public static class SpeedItem {
    }
}
