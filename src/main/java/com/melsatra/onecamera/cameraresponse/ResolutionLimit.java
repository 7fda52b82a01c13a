package com.melsatra.onecamera.cameraresponse;

/** A camera response value; only handed on here. */
public class ResolutionLimit {
}
