// Stand-in for the native renderer's FreeNativeOnDeinit: whether an observer's native object is freed
// when its RenderLifecycle deinitializes.
package com.melsatra.graphicpath.lifecycle;

public enum FreeNativeOnDeinit {
    YES,
    NO
}
