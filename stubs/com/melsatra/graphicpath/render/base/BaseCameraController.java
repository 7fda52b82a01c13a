// Stand-in for the native renderer's BaseCameraController (the render camera); a class shell handed to native code only.
package com.melsatra.graphicpath.render.base;

public class BaseCameraController {
}
