// Stand-in for the native media library's VideoSampleGroup (decoded samples of one instant); a class shell handed to native code only.
package com.melsatra.graphicpath.insmedia.common;

public class VideoSampleGroup {
}
