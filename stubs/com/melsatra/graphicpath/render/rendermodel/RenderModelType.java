// Stand-in for the native renderer's RenderModelType: the model a clip is drawn with (3 sphere, 12/20 plane,
// 2/4 sphere stitch, 11/13 plane stitch) and the lens offset it carries. The stitch models need an offset,
// as the render info check (AssetUtils.validateRenderInfo) says; the others take any.
package com.melsatra.graphicpath.render.rendermodel;

import android.text.TextUtils;

public class RenderModelType {
    private int type;
    private final String offset;

    public RenderModelType(int type) {
        this(type, null);
    }

    public RenderModelType(int type, String offset) {
        this.type = type;
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOffset() {
        return offset;
    }

    public boolean isOffsetCompatible(String offset) {
        boolean stitch = type == 2 || type == 4 || type == 11 || type == 13;
        return !stitch || !TextUtils.isEmpty(offset);
    }
}
