// Stand-in for the native renderer's RenderLifecycleNativeObserverAdapter: a native object tied to a
// RenderLifecycle (see NativeObjectRef); the renderer that frees it on deinit is native.
package com.melsatra.graphicpath.lifecycle;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class RenderLifecycleNativeObserverAdapter extends NativeObjectRef {

    public RenderLifecycleNativeObserverAdapter(long handle, String name, RenderLifecycle renderLifecycle,
                                                FreeNativeOnDeinit freeNativeOnDeinit) {
        super(handle, name);
    }
}
