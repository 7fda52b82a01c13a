// Stand-in for the native renderer's MetadataValue: one metadata value read from a media file.
package com.melsatra.graphicpath.render.source;

public class MetadataValue {

    private final String value;

    public MetadataValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
