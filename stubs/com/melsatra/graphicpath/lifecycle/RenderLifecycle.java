// Stand-in for the native renderer's RenderLifecycle: the render context whose deinit frees the native
// objects tied to it. A class shell; the renderer is native.
package com.melsatra.graphicpath.lifecycle;

public class RenderLifecycle {
}
