/*
 * Wraps a native clip descriptor used for export. The public constructor passes the root render
 * model, clip index, cover flags, source time range in milliseconds, mask flag, width limit and
 * time scale to a static native factory. It then hands the returned handle, with the name
 * "RenderExportClipInfo", to the base reference type.
 */
package com.melsatra.arvbmg.exporter;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class RenderExportClipInfo extends BMGNativeObjectRef {

    public RenderExportClipInfo(RenderModel rootRenderModel, int clipIndex, boolean bCoverUse, boolean bCoverTake, float exportSrcStartTimeMs, float exportSrcEndTimeMs, boolean bUseMask, float outLimitWidth, int timeScalePermillage,
                                boolean bIsMultiViewCover, boolean bDisplayCover, boolean bDisplayCoverTakeLeftTop) {
        // The native factory is called inside the this(...) argument so it runs before the
        // superclass constructor. A caller that already has a handle can use the protected
        // constructor directly.
        this(createNativeWrap(rootRenderModel, clipIndex, bCoverUse, bCoverTake, exportSrcStartTimeMs, exportSrcEndTimeMs, bUseMask, outLimitWidth, timeScalePermillage,
                bIsMultiViewCover, bDisplayCover, bDisplayCoverTakeLeftTop));
    }

    protected RenderExportClipInfo(long nativeObj) {
        super(nativeObj, "RenderExportClipInfo");
    }

    private static native long createNativeWrap(RenderModel rootRenderModel, int clipIndex, boolean bCoverUse, boolean bCoverTake, float exportSrcStartTimeMs, float exportSrcEndTimeMs, boolean bUseMask, float outLimitWidth, int timeScalePermillage,
                                               boolean bIsMultiViewCover, boolean bDisplayCover, boolean bDisplayCoverTakeLeftTop);

}
