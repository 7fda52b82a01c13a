// Stand-in for the camera driver's live-stream state listener (native camera SDK, not rebuilt); only a parameter type here.
package com.melsatra.camera.listener;

public interface ICameraLiveStateListener {
}
