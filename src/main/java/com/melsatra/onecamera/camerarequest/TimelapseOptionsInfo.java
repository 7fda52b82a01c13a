package com.melsatra.onecamera.camerarequest;

/** A camera request value; only handed on here. */
public class TimelapseOptionsInfo {
}
