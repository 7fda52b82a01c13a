// Stand-in for the native media library's PreviewerSource (the clips a previewer plays); a class shell
// handed to native code only.
package com.melsatra.graphicpath.insmedia.previewer2;

public class PreviewerSource {
}
