/*
 * Holds only the nested TimeScale type, which declares no fields on the Java side.
 */
package com.melsatra.arvbmg.exporter;

/**
 * An exported file clip; its time scales are filled by native code (MoveSceneAnimation's result).
 */
public class FileClip {

    public static class TimeScale {
    }
}
