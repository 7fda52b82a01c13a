// Stand-in for the camera driver's preview image notification (native camera SDK, not rebuilt); only a parameter type here.
package com.melsatra.camera.stream;

public class PreviewImageNotify {
}
