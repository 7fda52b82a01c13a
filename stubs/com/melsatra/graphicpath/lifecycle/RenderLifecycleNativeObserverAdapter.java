// Stand-in for the native renderer's RenderLifecycleNativeObserverAdapter: a native object tied to a
// RenderLifecycle, freed on its deinit when FreeNativeOnDeinit.YES.
package com.melsatra.graphicpath.lifecycle;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class RenderLifecycleNativeObserverAdapter extends NativeObjectRef {

    private final FreeNativeOnDeinit mFreeOnDeinit;

    public RenderLifecycleNativeObserverAdapter(long handle, String name, RenderLifecycle renderLifecycle,
                                                FreeNativeOnDeinit freeNativeOnDeinit) {
        super(handle, name);
        mFreeOnDeinit = freeNativeOnDeinit;
        if (renderLifecycle != null) {
            renderLifecycle.addObserver(this);
        }
    }

    void onDeinit() {
        if (mFreeOnDeinit == FreeNativeOnDeinit.YES) {
            free();
        }
    }
}
