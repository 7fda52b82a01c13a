package com.example.t10library.common;

/**
 * Values of the running device that T10Control keeps for the library.
 */
public class StaticDataClass {
    /** Screen density, set by T10Control from the display metrics. */
    public static float DENSITY;
}
