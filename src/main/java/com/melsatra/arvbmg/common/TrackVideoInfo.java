/*
 * A single public list, null until a caller assigns it, since nothing here initialises it.
 */
package com.melsatra.arvbmg.common;

import java.util.List;

/**
 * The tracker sequences of one video (IR or RGB), handed to TimeShiftAnimation.
 */
public class TrackVideoInfo {
    public List<TrackerSequence> trackerSequences;
}
