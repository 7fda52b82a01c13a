package com.melsatra.arvbmg.common;

/**
 * Engine value that native code fills and reads; the Java side only hands it on.
 */
public class TimePosition {
}
