// Stand-in for the native BMG engine's BMGSourceClip, the base of the clips a previewer source plays: keeps the
// clip's file.
package com.melsatra.arvbmg.previewer;

public class BMGSourceClip {

    public final String url;

    public BMGSourceClip(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
