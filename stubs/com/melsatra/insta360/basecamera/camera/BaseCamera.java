// Stand-in for the camera SDK's BaseCamera (one connected 360 camera device). The device is not
// rebuilt here; CameraModule only hands it to its callback.
package com.melsatra.insta360.basecamera.camera;

public class BaseCamera {
}
