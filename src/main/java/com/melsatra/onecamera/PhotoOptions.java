package com.melsatra.onecamera;

/** The camera's photography options for one camera type; no member is read here. */
public class PhotoOptions {
}
