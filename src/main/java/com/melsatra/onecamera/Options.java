package com.melsatra.onecamera;

/** The camera's option set, as the device hands it back; no member is read here. */
public class Options {
}
