package com.melsatra.graphicpath.insmedia.previewer2;

/**
 * One time scale of a clip, filled by native code (TimeShiftAnimation4's motion clips).
 */
public class TimeScale {
}
