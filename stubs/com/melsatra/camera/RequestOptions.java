// Stand-in for the camera driver's request options (native camera SDK, not rebuilt); only a parameter type here.
package com.melsatra.camera;

public class RequestOptions {
}
