// Stand-in for the native renderer's RenderLifecycle: the render context whose deinit frees the
// native objects that observe it. It keeps its observers and frees them on deinit.
package com.melsatra.graphicpath.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class RenderLifecycle {

    private final List<RenderLifecycleNativeObserverAdapter> mObservers = new ArrayList<>();

    public synchronized void addObserver(RenderLifecycleNativeObserverAdapter observer) {
        mObservers.add(observer);
    }

    public synchronized void deinit() {
        for (RenderLifecycleNativeObserverAdapter observer : mObservers) {
            observer.onDeinit();
        }
        mObservers.clear();
    }
}
