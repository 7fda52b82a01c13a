package com.melsatra.onecamera.render;

/** The preview render mode; only passed through here. */
public class RenderMode {
}
