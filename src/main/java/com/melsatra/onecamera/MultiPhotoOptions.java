package com.melsatra.onecamera;

/** The photo options of one sensor mode; no member is read here. */
public class MultiPhotoOptions {
}
