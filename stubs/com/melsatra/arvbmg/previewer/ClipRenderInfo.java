// Stand-in for the native BMG previewer's ClipRenderInfo: what the renderer is told about one clip
// (render model type, lens offsets, stabilizer, filters, dynamic stitching). Plain data.
package com.melsatra.arvbmg.previewer;

import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.HashMap;

public class ClipRenderInfo {

    public int modelType;
    public String offset;
    public String offset2;
    public String offset3;
    public Stabilizer stabilizer;
    public Integer stabilizingType;
    public MultiViewInfo multiViewInfo;

    public int getModelType() {
        return modelType;
    }

    public String getOffset() {
        return offset;
    }

    public String getOffset2() {
        return offset2;
    }

    public String getOffset3() {
        return offset3;
    }

    public Stabilizer getStabilizer() {
        return stabilizer;
    }

    public Integer getStabilizingType() {
        return stabilizingType;
    }

    public MultiViewInfo getMultiViewInfo() {
        return multiViewInfo;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setOffset2(String offset2) {
        this.offset2 = offset2;
    }

    public void setOffset3(String offset3) {
        this.offset3 = offset3;
    }

    /** One filter of the render chain: its engine name and named parameters. */
    public static class FilterInfo {
        public String filterName;
        public HashMap<String, Object> filterParams;

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public void setFilterParams(HashMap<String, Object> filterParams) {
            this.filterParams = filterParams;
        }
    }

    /** Which dynamic stitching the renderer runs. */
    public enum DynamicStitchType {
        VIDEO, IMAGE, TEMPLATE, OFF
    }

    public static class MultiViewInfo {
        /** The sky-mirror layout of a multi-view clip (engine data). */
        public static class SkyMirrorInfo {
        }
    }

    /** The logo drawn over the picture (engine data). */
    public static class LogoInfo {
    }

    /** The part of the plane the picture shows, in normalized units. */
    public static class PlaneVisibleRect {
        public float mRectLeft;
        public float mRectTop;
        public float mRectRight;
        public float mRectBottom;
    }
}
