// Stand-in for the native renderer's FreeNativeOnDeinit: whether an object's native side is freed when
// its RenderLifecycle deinitializes.
package com.melsatra.graphicpath.lifecycle;

public enum FreeNativeOnDeinit {
    YES
}
