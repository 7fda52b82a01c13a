// Stand-in for the native BMG exporter's FrameExporterSample: one exported frame, owned by its native
// handle (see NativeObjectRef).
package com.melsatra.arvbmg.exporter;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class FrameExporterSample extends BMGNativeObjectRef {

    public FrameExporterSample(long nativePtr) {
        super(nativePtr, "FrameExporterSample");
    }
}
