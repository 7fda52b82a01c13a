// Stand-in for the native media library's PreviewerSource (the clips a previewer plays), handed to native code;
// here it keeps the BMG source it was made from.
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.arvbmg.previewer.BMGPreviewerSource;

public class PreviewerSource {
    public BMGPreviewerSource bmgSource;
}
