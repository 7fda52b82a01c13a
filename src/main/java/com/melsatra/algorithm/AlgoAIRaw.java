/*
 * Wraps a native raw-image job. Java passes an input DNG path, an output DNG path, and the model,
 * LUT and URL strings from AIRawParam to native code, then returns the int status for the caller
 * to match against AlgoAIRawErrorCode. There are two entry points: the instance method
 * startAIRaw2, on an object backed by a native handle that also offers cancel, and the static
 * startAIRaw, which needs no object. The static block loads the native libraries when the class
 * first initialises, before any native method here can run.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

public class AlgoAIRaw extends BMGNativeObjectRef {
    static {
        ARVBMGLibsLoader.load();
    }

    public AlgoAIRaw() {
        // Creates the native object first and hands its pointer to the protected constructor,
        // which registers it with the base reference under the name AlgoAIRaw.
        this(createNativeWrap());
    }

    /**
     * Unpacks aiRawParam into separate native arguments, so a null aiRawParam throws
     * NullPointerException here before native code is reached.
     */
    public int startAIRaw2(String inputDNGPath, String outputDNGPath, AIRawParam aiRawParam) {
        String rawDenoiseMNNPath = aiRawParam.rawDenoiseMNNPath;
        String lutPath = aiRawParam.lutPath;
        String outputDNGUrl = aiRawParam.outputDNGUrl;
        return nativeStartAIRaw2(inputDNGPath, outputDNGPath, rawDenoiseMNNPath, lutPath, outputDNGUrl, aiRawParam.computeType, aiRawParam.verbose);
    }

    public void cancel() {
        nativeCancel();
    }
    /**
     * Static form of startAIRaw2 with the same argument unpacking. It runs without any native
     * object, so there is no instance on which to call cancel.
     */
    public static int startAIRaw(String inputDNGPath, String outputDNGPath, AIRawParam
            aiRawParam) {
        String rawDenoiseMNNPath = aiRawParam.rawDenoiseMNNPath;
        String lutPath = aiRawParam.lutPath;
        String outputDNGUrl = aiRawParam.outputDNGUrl;
        return nativeStartAIRaw(inputDNGPath, outputDNGPath, rawDenoiseMNNPath, lutPath, outputDNGUrl,
                aiRawParam.computeType, aiRawParam.verbose);
    }


    protected AlgoAIRaw(long nativePtr) {
        super(nativePtr, "AlgoAIRaw");
    }

    public static final class AIRawParam {

        public String rawDenoiseMNNPath;
        public String lutPath;
        public String outputDNGUrl;
        public boolean verbose = false;
        /**
         * Passed to native code unchanged; it stays -1 unless the caller sets it.
         */
        public int computeType = -1;

    }

    public static final class AlgoAIRawErrorCode {
        public static final int SUCCESS = 0;
        public static final int CANCEL_SUCCESS = -8000;
        public static final int ERROR_READ_DNG = -8001;
        public static final int ERROR_GET_DNG_PARAM = -8002;
        public static final int ERROR_GET_RUN_DENOISE = -8003;
        public static final int ERROR_WRITE_DNG = -8004;
        public static final int ERROR_LOAD_LUT_FILE = -8005;
        public static final int ERROR_DNG_PARAM_NO_OFFSET = -8006;
        public static final int ERROR_WRITE_JPG = -8007;
        public static final int ERROR_CREATE_AI_DENOISE = -8008;
        public static final int ERROR_OPEN_AI_DENOISE = -8009;
        public static final int ERROR_DEFECT_ISP = -8010;
        public static final int ERROR_RAWCHROMATIC_ISP = -8011;
    }

    private native int nativeStartAIRaw2(String inputDNGPath, String outputDNGPath, String
            rawDenoiseMNNPath, String lutPath, String outputDNGUrl, int computeType, boolean verbose);

    private native void nativeCancel();

    private static native int nativeStartAIRaw(String inputDNGPath, String outputDNGPath, String
            rawDenoiseMNNPath, String lutPath, String outputDNGUrl, int computeType, boolean verbose);

    private static native long createNativeWrap();
}
