/*
 * Holds a native one-take model built from a dataset path, a sequence stabilizer, a source time
 * range and forward-direction quaternions. An optional battery type selects the second native
 * factory. After construction a caller can push per-segment timing through setOneTakeInfo, fetch
 * speed and clip ranges for a window through getTimeScaleAndClipInfos, and query model states by
 * source time. The nested classes are plain data carriers passed to and from native code. Release
 * must be explicit, because finalize throws IllegalStateException when release has not run.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.base.BaseCameraController;

public class OneTake2 extends BMGNativeObjectRef {
    private static final String TAG = "OneTake2";
    /**
     * Set before nativeRelease and free run, so a repeat release call only logs.
     */
    protected boolean mReleased;

    /**
     * Adopts an existing native pointer; both public constructors reach it after their native
     * factory has produced one.
     */
    protected OneTake2(long nativePointer) {
        super(nativePointer, TAG);
    }

    /**
     * Values for the batteryType argument of the six-argument constructor, which is the only path
     * that passes a battery type to native code.
     */
    public static final class BatteryType {
        public static final int BATTERY_NORMAL = 0;
        public static final int BATTERY_VERTICAL = 1;
    }

    /**
     * One timed front-direction sample; the constructors take an array of these.
     */
    public static final class ForwardDirectionOrientation {
        /**
         * orientation data src time ms
         */
        public double srcTimeMs;

        public double getSrcTimeMs() {
            return srcTimeMs;
        }

        public void setSrcTimeMs(double srcTimeMs) {
            this.srcTimeMs = srcTimeMs;
        }

        /**
         * front direction quaternion
         */
        public float[] quat;

        public float[] getQuat() {
            return quat;
        }

        /**
         * Keeps the caller's array reference, so later writes to that array show here too.
         */
        public void setQuat(float[] quat) {
            this.quat = quat;
        }
    }

    /**
     * Per-segment timing sent through setOneTakeInfo. The defaults are 750 ms before the
     * animation, a 150 ms end cutscene, 750 ms after it and scale 0.5; both source times start at
     * 0 and quatXYZW is null until set.
     */
    public static final class OneTakeTimeInfo2 {

        public double getFirstEndSrcTimeMs() {
            return firstEndSrcTimeMs;
        }

        public double getSecFirstSrcTimeMs() {
            return secFirstSrcTimeMs;
        }

        public double getBeforeAnimationDurationMs() {
            return beforeAnimationDurationMs;
        }

        public double getEndCutscneDurationMs() {
            return endCutscneDurationMs;
        }

        public double getAfterAnimationDurationMs() {
            return afterAnimationDurationMs;
        }

        public void setFirstEndSrcTimeMs(double firstEndSrcTimeMs) {
            this.firstEndSrcTimeMs = firstEndSrcTimeMs;
        }

        public void setSecFirstSrcTimeMs(double secFirstSrcTimeMs) {
            this.secFirstSrcTimeMs = secFirstSrcTimeMs;
        }

        public void setBeforeAnimationDurationMs(double beforeAnimationDurationMs) {
            this.beforeAnimationDurationMs = beforeAnimationDurationMs;
        }

        public void setEndCutscneDurationMs(double endCutscneDurationMs) {
            this.endCutscneDurationMs = endCutscneDurationMs;
        }

        public void setAfterAnimationDurationMs(double afterAnimationDurationMs) {
            this.afterAnimationDurationMs = afterAnimationDurationMs;
        }

        private double firstEndSrcTimeMs;
        private double secFirstSrcTimeMs;
        private double beforeAnimationDurationMs;
        private double endCutscneDurationMs;
        private double afterAnimationDurationMs;
        private float[] quatXYZW;
        private double scale;

        /**
         * 设置默认值
         */
        public OneTakeTimeInfo2() {
            beforeAnimationDurationMs = 750.0;
            endCutscneDurationMs = 150.0;
            afterAnimationDurationMs = 750.0;
            scale = 0.5;
        }

        public float[] getQuatXYZW() {
            return quatXYZW;
        }

        /**
         * Stores the caller's array reference without copying.
         */
        public void setQuatXYZW(float[] quatXYZW) {
            this.quatXYZW = quatXYZW;
        }

        public double getScale() {
            return scale;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        /**
         * Reads quatXYZW at indexes 0 to 3, so it needs an array of at least four values; with the
         * default null it throws NullPointerException.
         */
        public void printInfo() {
            Log.i(TAG,
                    " firstEndSrcTimeMs " + firstEndSrcTimeMs
                            + " secFirstSrcTimeMs " + secFirstSrcTimeMs
                            + " beforeAnimationDurationMs " + beforeAnimationDurationMs
                            + " endCutscneDurationMs " + endCutscneDurationMs
                            + " afterAnimationDurationMs " + afterAnimationDurationMs
                            + " scale " + scale
                            + " quatXYZW (" + quatXYZW[0] + " ," + quatXYZW[1] + " ,"
                            + quatXYZW[2] + " ," + quatXYZW[3] + " )"
            );
        }

    }

    /**
     * Return type of getTimeScaleAndClipInfos, holding an array of speed segments and an array of
     * clip ranges; each stays null until its setter runs.
     */
    public static final class OneTakeClipAndScaleInfo {
        private OneTakeTimeScaleInfo[] mOneTakeTimeScaleInfos;
        private OneTakeClipInfo[] mOneTakeClipInfos;

        public void setOneTakeTimeScaleInfos(OneTakeTimeScaleInfo[] oneTakeTimeScaleInfos) {
            mOneTakeTimeScaleInfos = oneTakeTimeScaleInfos;
        }

        public void setOneTakeClipInfos(OneTakeClipInfo[] oneTakeClipInfos) {
            mOneTakeClipInfos = oneTakeClipInfos;
        }

        public OneTakeTimeScaleInfo[] getOneTakeTimeScaleInfos() {
            return mOneTakeTimeScaleInfos;
        }

        public OneTakeClipInfo[] getOneTakeClipInfos() {
            return mOneTakeClipInfos;
        }

        /**
         * One clip range in source time after time mapping, plus the media-time end of its end
         * cutscene; all three values default to 0.
         */
        public static final class OneTakeClipInfo {

            /**
             * time map 之后的src 时间
             */
            public double clipStartSrcMs;
            public double clipEndSrcMs;

            /**
             * cut info src end time ms
             */
            public double endCutSceneMediaMs;

            public void setClipStartSrcMs(double clipStartSrcMs) {
                this.clipStartSrcMs = clipStartSrcMs;
            }

            public void setClipEndSrcMs(double clipEndSrcMs) {
                this.clipEndSrcMs = clipEndSrcMs;
            }

            public void setEndCutSceneMediaMs(double endCutSceneMediaMs) {
                this.endCutSceneMediaMs = endCutSceneMediaMs;
            }

            public double getClipStartSrcMs() {
                return clipStartSrcMs;
            }

            public double getClipEndSrcMs() {
                return clipEndSrcMs;
            }

            public double getEndCutSceneMediaMs() {
                return endCutSceneMediaMs;
            }

            public void printInfo() {
                Log.i(TAG, " clipStartSrcMs " + clipStartSrcMs
                        + " clipEndSrcMs " + clipEndSrcMs
                        + " endCutSceneMediaMs " + endCutSceneMediaMs);
            }
        }

        /**
         * A source-time span paired with its scale factor; printInfo logs all three values.
         */
        public static final class OneTakeTimeScaleInfo {
            public double startSrcMs;
            public double endSrcMs;
            public double scale;

            public double getStartSrcMs() {
                return startSrcMs;
            }

            public void setStartSrcMs(double startSrcMs) {
                this.startSrcMs = startSrcMs;
            }

            public double getEndSrcMs() {
                return endSrcMs;
            }

            public void setEndSrcMs(double endSrcMs) {
                this.endSrcMs = endSrcMs;
            }

            public double getScale() {
                return scale;
            }

            public void setScale(double scale) {
                this.scale = scale;
            }

            public void printInfo() {
                Log.i(TAG, " startSrcMs " + startSrcMs
                        + " endSrcMs " + endSrcMs
                        + " scale " + scale);
            }
        }
    }

    /**
     * OneTake2 construct
     *
     * @param dataSetPath        OneTake dataset path
     * @param sequenceStabilizer sequence stabilizer
     * @param oriStartTimeMs     OneTake Start Time
     * @param oriEndTimeMs       OneTake End Time
     * @param arrayList          The quat posture of OneTake when the animation starts
     */
    public OneTake2(String dataSetPath, BMGSequenceStabilizer sequenceStabilizer, double oriStartTimeMs, double oriEndTimeMs, ForwardDirectionOrientation[] arrayList) {
        // Builds the native object with the five-argument factory, then calls
        // setRequireFreeManually on the new instance. The battery-type constructor follows the
        // same two steps using createNativeWrap2.
        this(createNativeWrap(dataSetPath, sequenceStabilizer, oriStartTimeMs, oriEndTimeMs, arrayList));
        setRequireFreeManually();
    }

    public OneTake2(String dataSetPath, BMGSequenceStabilizer sequenceStabilizer, double oriStartTimeMs, double oriEndTimeMs, ForwardDirectionOrientation[] arrayList, int batteryType) {
        this(createNativeWrap2(dataSetPath, sequenceStabilizer, oriStartTimeMs, oriEndTimeMs, arrayList, batteryType));
        setRequireFreeManually();
    }

    private static native long createNativeWrap(String dataSetPath, BMGSequenceStabilizer sequenceStabilizer, double oriStartTimeMs, double oriEndTimeMs, ForwardDirectionOrientation[] arrayList);

    private static native long createNativeWrap2(String dataSetPath, BMGSequenceStabilizer sequenceStabilizer, double oriStartTimeMs, double oriEndTimeMs, ForwardDirectionOrientation[] arrayList, int batteryType);

    /**
     * Returns the int array that native code builds for the given segments; the Java side neither
     * checks it nor copies it.
     */
    public int[] setOneTakeInfo(String dataSetPath, OneTakeTimeInfo2[] oneTakeTimeInfo2s) {
        return nativeSetOneTakeInfo(dataSetPath, oneTakeTimeInfo2s);
    }

    /**
     * 获取OneTake2 结果[变速/裁剪]
     */
    public OneTakeClipAndScaleInfo getTimeScaleAndClipInfos(double startTimeMs, double endTimeMs) {
        return nativeGetTimeScaleAndClipInfos(startTimeMs, endTimeMs);
    }


    /**
     * Logs on every call, including repeats. Only the first call sets mReleased, then runs
     * nativeRelease followed by free.
     */
    public void release() {
        Log.i(TAG, getName() + " release");
        if (mReleased)
            return;

        mReleased = true;
        nativeRelease();
        free();
    }

    /**
     * Throws before any cleanup when release was skipped. When release already ran, the release
     * call below only logs again, because of the mReleased guard.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mReleased)
            throw new IllegalStateException(getName() + " not release before finalize ");

        release();
        super.finalize();
    }

    /**
     * Model state at one source time, computed in native code.
     */
    public ModelState getModelState(double srcTimeMs) {
        return nativeGetModelState(srcTimeMs);
    }

    /**
     * Same query, but it also passes a camera controller to native code.
     */
    public ModelState getModelState2(BaseCameraController position, double srcTimeMs) {
        return nativeGetModelState2(position, srcTimeMs);
    }

    private native void nativeRelease();

    private native OneTakeClipAndScaleInfo nativeGetTimeScaleAndClipInfos(double startTimeMs, double endTimeMs);

    private native ModelState nativeGetModelState(double srcTimeMs);

    private native int[] nativeSetOneTakeInfo(String dataSetPath, OneTakeTimeInfo2[] oneTakeTimeInfo2s);

    private native ModelState nativeGetModelState2(BaseCameraController position, double srcTimeMs);

}
