/*
 * Wraps one natively created filter: the long constructor asks native code for a handle through
 * createNativeWrap2 and hands it, with a fixed nickname, to FilterObject, and setCopyMode forwards
 * its argument to native code.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ColorRestorationUnderWaterFilter extends FilterObject {

    public ColorRestorationUnderWaterFilter(RenderLifecycle renderLifecycle) {
        // Delegates to the full constructor with fixed argument values, so both constructors build
        // the filter the same way.
        this(renderLifecycle, 2, 0, 0, 1, "");
    }

    public ColorRestorationUnderWaterFilter(RenderLifecycle renderLifecycle, int filterType, int snapExpo, int flags, int version, String type) {
        // The native handle is created inside the super argument list; FilterObject's static block
        // has already run, because Java initializes a superclass before its subclass.
        super(
            createNativeWrap2(filterType, snapExpo, flags, version, type),
            "ColorRestorationUnderWaterFilter",
            renderLifecycle
        );
    }

    public void setCopyMode(int channel) {
        nativeSetCopyMode(channel);
    }

    private native void nativeSetCopyMode(int channel);

    private static native long createNativeWrap2(int filterType, int snapExpo, int flags, int version, String type);

}
