// Stand-in for the native BMG engine's Hdr, which merges bracketed exposures into one HDR photo.
// The engine is native and not rebuilt: the merge answers -1 (no engine) and writes nothing.
package com.melsatra.arvbmg.hdr;

public class Hdr {

    public static int doHdr(String[] inputPaths, String offset, String outputPath) {
        return -1;
    }
}
