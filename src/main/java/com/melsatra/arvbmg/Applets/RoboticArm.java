/*
 * Wraps a native object that turns per-frame track targets into model states. init builds a root
 * render model from a ClipRenderInfo and passes it, with an ArmRenderConfig, to native code. After
 * that, process is called once per frame with the track list, a result holder, and the current and
 * next frame times. Release frees the native side once, and finalize throws IllegalStateException
 * if Release never ran, so callers must release explicitly.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.util.Arrays;
import java.util.List;

/**
 * 这个模型首先选择track中最接近中心的人作为跟踪目标，
 * 然后进一步转为其身体关键点，并选择一个作为多个机械臂的跟踪点，
 * 通过该跟踪点的画面视差计算其3D位置，最好得到其夹持的姿势。
 */
public class RoboticArm extends BMGNativeObjectRef {
    /**
     * Set only after nativeRelease and free return; it guards Release and is checked by finalize.
     */
    private boolean mRelease = false;

    private native static long nativeCreateObj();

    private native int nativeInit(RenderModel rootRenderModel,
                                  ArmRenderConfig config);

    private native int nativeProcess(List<TrackTarget> trackTargetList,
                                     RoboticArmResult armResult, long currTime, long nextTime);

    private native void nativeRelease();

    private RoboticArm(long nativeThis) {
        super(nativeThis, "RoboticArm");
    }

    public RoboticArm() {
        this(RoboticArm.nativeCreateObj());
    }

    /**
     * Throws NullPointerException for a null cInfo before any native call. Otherwise it builds the
     * root model with a null second argument, passes it straight to nativeInit and returns that
     * code.
     */
    public int init(ClipRenderInfo cInfo, ArmRenderConfig config) {
        if (cInfo == null) {
            throw new NullPointerException("cliprenderinfo should not null");
        }
        RenderModel rootRenderModel = RenderModelUtil.createRootRenderModel(cInfo, null);
        return nativeInit(rootRenderModel, config);
    }

    /**
     * Passes armResult to native code together with the track list and both frame times, and
     * returns the native code as is.
     */
    public int process(List<TrackTarget> trackResult, RoboticArmResult armResult, long currentFrameTime, long nextFrameTime) {
        return nativeProcess(trackResult, armResult, currentFrameTime, nextFrameTime);
    }

    /**
     * Repeat calls return at once. The flag is set last, so if nativeRelease or free throws, a
     * later call tries again.
     */
    public void Release() {
        if (mRelease) {
            return;
        }
        nativeRelease();
        free();
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            throw new IllegalStateException("should release manally!");
        }
        super.finalize();
    }

    /**
     * Holder given to process; toString prints every model state through Arrays.toString, which
     * also handles a null array.
     */
    public static class RoboticArmResult {
        public ModelState[] modelStates;

        public void setModelStates(ModelState[] modelStates) {
            this.modelStates = modelStates;
        }

        @Override
        public String toString() {
            return "RoboticArmResult{" +
                    "modelStates=" + Arrays.toString(modelStates) +
                    '}';
        }
    }

    /**
     * Result codes listed for this object; none is produced on the Java side, where init and
     * process return native values unchanged.
     */
    public static class ErrorCode {
        public static final int ERROR_DETECT_PERSON = 103;
        public static final int ERROR_EMPTY_IMAGE = 107;
        public static final int ERROR_EMPTY_TRACKDATA = 108;
        public static final int ERROR_INIT_DETECT = 102;
        public static final int ERROR_INIT_TRACK = 105;
        public static final int ERROR_NULL_RENDER = 109;
        public static final int ERROR_PREPARE_STATE = 104;
        public static final int ERROR_UPDATE_TRACK = 106;
        public static final int SUCCESS = 0;
    }

    /**
     * aspect is computed once in the constructor (1920 / 1080 ≈ 1.778). Changing renderWidth or
     * renderHeight afterwards does not update it, so it must be set again with them.
     */
    public static class ArmRenderConfig {
        public int renderWidth;
        public int renderHeight;

        /**
         * aspect = renderWidth / renderHeight;
         */
        public float aspect;

        public float xFov;

        /**
         * td模型到相机的距离
         */
        public float distance;

        public ArmRenderConfig() {
            distance = 0.0f;
            renderWidth = 1920;
            renderHeight = 1080;
            aspect = renderWidth * 1f / renderHeight;
            xFov = 65.0f;
        }
    }
}
