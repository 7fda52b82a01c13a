package com.melsatra.arvbmg.bigboom;

/**
 * One tracked target's data that the pass-by car filter reads and returns; filled by native code.
 */
public class TrackerData {
}
