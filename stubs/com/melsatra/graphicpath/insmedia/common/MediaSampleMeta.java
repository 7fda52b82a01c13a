// Stand-in for the native media library's MediaSampleMeta (one sample's metadata); a class shell handed to native code only.
package com.melsatra.graphicpath.insmedia.common;

public class MediaSampleMeta {
}
