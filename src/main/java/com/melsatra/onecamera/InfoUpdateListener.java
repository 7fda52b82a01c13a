package com.melsatra.onecamera;

/** Listener for live-stream information updates; only handed through here. */
public interface InfoUpdateListener {
}
