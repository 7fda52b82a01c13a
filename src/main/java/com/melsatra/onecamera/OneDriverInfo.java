/*
 * Holds the option-name classes of the camera driver; the two nested classes are empty holders
 * here.
 */
package com.melsatra.onecamera;

/**
 * Option names of the camera driver. Their key strings are read by reflection (every static String
 * field); the code names none of them, so none is listed here.
 */
public class OneDriverInfo {

    public static class MultiVideoOptions {
    }

    public static class PhotographyOptions {
    }
}
