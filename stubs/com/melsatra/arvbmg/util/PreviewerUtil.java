// Stand-in for the native BMG engine's PreviewerUtil: hands a BMG previewer source on as the media library's
// PreviewerSource, which here keeps the BMG source it came from.
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.graphicpath.insmedia.previewer2.PreviewerSource;

public class PreviewerUtil {

    public static PreviewerSource getPreviewerSource(BMGPreviewerSource source) {
        PreviewerSource previewerSource = new PreviewerSource();
        previewerSource.bmgSource = source;
        return previewerSource;
    }
}
