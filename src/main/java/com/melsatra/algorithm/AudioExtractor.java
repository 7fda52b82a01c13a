/*
 * Wraps a native extractor that copies audio from one or more input videos into the output file
 * named in ExtractAudioConfig. The result is 0 or a negative ErrorCode. The native object is
 * created in the constructor and handed to the shared native-reference base class. stopExtractor
 * stops it and marks the instance as released.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AudioExtractor extends BMGNativeObjectRef {
    public AudioExtractor() {
        super(nativeCreateObj(), "AudioExtractor");
    }

    private boolean isRelease = false;

    public native String testCodec();
    private static native long nativeCreateObj();
    private native int nativeExtractorAudioFromVideo(ExtractAudioConfig config);
    private native void nativeStop();

    public int extractorAudioFromVideo(ExtractAudioConfig config) {
        return nativeExtractorAudioFromVideo(config);
    }

    public void stopExtractor() {
        nativeStop();
        // Set only after nativeStop returns. Once it is set, finalize returns early and does not
        // call the superclass finalizer.
        isRelease = true;
    }

    public static class ExtractAudioConfig {
        public String[] inputVideoUrls;
        public String outAudioUrl;
    }

    @Override
    protected void finalize() throws Throwable {
        if (isRelease) {
            return;
        }
        super.finalize();
    }

    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int ERROR_INPUT_EMPTY = -5001;
        public static final int ERROR_LOAD_MEDIA = -5002;
        public static final int ERROR_READ_MEDIA = -5003;
        public static final int ERROR_WRITE_MEDIA = -5004;
        public static final int ERROR_WRITE_FINISH = -5005;
        public static final int ERROR_NO_AUDIO_TRACK = -5006;
        public static final int ERROR_OUTPUT_EMPTY = -5007;
    }
}
