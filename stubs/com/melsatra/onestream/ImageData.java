// Stand-in for the stream decoder's image data (native camera SDK, not rebuilt); only a parameter type here.
package com.melsatra.onestream;

public class ImageData {
}
