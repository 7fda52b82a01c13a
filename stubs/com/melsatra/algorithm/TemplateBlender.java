// Stand-in for the native algorithm library's TemplateBlender, which blends fisheye images into a
// panorama by their lens offset. The blending engine is native and not rebuilt: settings are kept,
// and init answers -1 (no engine), so no blend starts.
package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;

public class TemplateBlender {

    private boolean colorAdjustment;
    private float blendAngle;
    private BlenderInfo.FisheyeArrangement arrangement;

    public TemplateBlender(int mode) {
    }

    public void setColorAdjustment(boolean colorAdjustment) {
        this.colorAdjustment = colorAdjustment;
    }

    public void setBlendAngle(float blendAngle) {
        this.blendAngle = blendAngle;
    }

    public void setMapSize(int width, int height) {
    }

    public void setFisheyeArrangement(BlenderInfo.FisheyeArrangement arrangement) {
        this.arrangement = arrangement;
    }

    public int init(String offset) {
        return -1;
    }

    public void setFisheye2SphereMapForFlowState(BMGSequenceStabilizer stabilizer, String offset, int width, int height) {
    }

    public int blendImage(String inputPath, String outputPath, int width, int height) {
        return -1;
    }

    public int blendImage(String inputPath1, String inputPath2, String outputPath, int width, int height) {
        return -1;
    }

    public void cancelBlend() {
    }
}
