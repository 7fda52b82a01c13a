package com.melsatra.insta360.basecamera.camera.setting;

/** A preview stream resolution; only passed through here. */
public class StreamResolution {
}
