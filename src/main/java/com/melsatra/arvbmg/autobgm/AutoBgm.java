/*
 * Wraps a native classifier object: the no-argument constructor creates the native instance, init
 * passes an AutoBgmCfg and its stabilizer across, and runAutoBgm hands an array of frame samples
 * plus an AutoBgmResult holder to native code, returning an int status. The nested classes hold
 * data only: error and engine-type constants, the configuration, and per-label results with a
 * confidence, a name and a boolean flag. Release is guarded so that the native release runs at
 * most once, whether it is called directly or from finalize.
 */
package com.melsatra.arvbmg.autobgm;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AutoBgm extends BMGNativeObjectRef {
    /**
     * Set only after nativeRelease has run; release and finalize both check it, so a second call
     * does nothing.
     */
    private boolean mRelease = false;

    public AutoBgm(long nativeResponseAddress) {
        super(nativeResponseAddress, "AutoBgm");
    }

    private static native long nativeCreateAutoBgm();

    /**
     * The native instance is created inside the delegating this(...) call, because that call must
     * come before anything else in a constructor.
     */
    public AutoBgm() {
        this(nativeCreateAutoBgm());
    }

    public static final class AutoBgmErrorCode {
        public static final int SUCCESS = 0;
        public static final int ERROR_CONFIG_CLS = -1001;
        public static final int ERROR_AUTOBMG_EMPTY = -1002;
        public static final int ERROR_IMAGES_EMPTY = -1003;
        public static final int ERROR_RENDER_MAT = -1004;
        public static final int ERROR_INIT = -1010;
        public static final int ERROR_GETRESULT = -1011;
        public static final int ERROR_OBJECT_EMPTY = -1012;
    }

    public static final class AutoBgmEngineType
    {
        public static final int AUTO = 0;
        public static final int MNN = 1;
    }


    /**
     * Defaults are a 640x640 size and engineType MNN (1); init also passes stabilizer to native
     * code as a separate argument.
     */
    public static final class AutoBgmCfg {
        public String cacheDir;
        public String modelPath;
        public int width = 640;
        public int height = 640;
        public int engineType = AutoBgmEngineType.MNN;

        public Stabilizer stabilizer;
        public String offset;
        public boolean debug = false;
        public boolean flowState = false;
    }



    public static final class ClassificationResult {
        public float confidence;
        public String name;
        public boolean binaryFlag;

        public void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBinaryFlag(boolean binaryFlag) {
            this.binaryFlag = binaryFlag;
        }

        @Override
        public String toString() {
            return "ClassificationResult{" +
                    "confidence=" + confidence +
                    ", name='" + name + '\'' +
                    ", binaryFlag=" + binaryFlag +
                    '}';
        }
    }

    public static final class AutoBgmResult {
        public ClassificationResult[] results;

        public void setResults(ClassificationResult[] results) {
            this.results = results;
        }
    }


    /**
     * A null cfg throws NullPointerException on reading cfg.stabilizer, before native code is
     * reached; the returned int can be compared against AutoBgmErrorCode, where SUCCESS is 0.
     */
    public int init(AutoBgmCfg cfg) {
        return nativeInitAutoBgm(cfg, cfg.stabilizer);
    }

    private native int nativeInitAutoBgm(AutoBgmCfg cfg, Stabilizer mStabilizer);

    public int runAutoBgm(FrameExporterSample[] samples, AutoBgmResult result) {
        return nativeRunAutoBgm(samples, result);
    }

    private native int nativeRunAutoBgm(FrameExporterSample[] samples, AutoBgmResult result);

    private native void nativeRelease();

    public void release() {
        if (mRelease) {
            return;
        }
        nativeRelease();
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            release();
        }
        super.finalize();
    }
}
