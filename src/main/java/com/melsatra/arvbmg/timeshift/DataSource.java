package com.melsatra.arvbmg.timeshift;

/**
 * Engine value that native code fills and reads; the Java side only hands it on.
 */
public class DataSource {
}
