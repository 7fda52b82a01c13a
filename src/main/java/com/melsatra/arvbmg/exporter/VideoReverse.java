/*
 * Drives a native reverse-video job and relays its events to a callback supplied by the caller.
 * The constructor creates the native object, stores the callback and calls setRequireFreeManually.
 * start picks one of four native entry points depending on which options are set, and cancel
 * forwards to native. The private on* methods pass frame, progress, error, finish and cancel
 * events to the callback, and onGetClipRenderModel builds a root render model from the callback's
 * clip info. release must run before finalization, or finalize throws.
 */
package com.melsatra.arvbmg.exporter;

import android.util.Log;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class VideoReverse extends BMGNativeObjectRef {

    private static final String TAG = "VideoReverse";

    /**
     * Set once release has completed. It stops a second native release and is checked by finalize.
     */
    protected boolean mReleased;

    /**
     * Assigned only in the constructor. Every on* method dereferences it, so a null callback fails
     * with NullPointerException at the first event.
     */
    private VideoReverseCallback mVideoReverseCallback;

    public VideoReverse(VideoReverseCallback callback) {
        super(createNativeWrap(), "VideoReverse");
        mVideoReverseCallback = callback;
        // Paired with release, which calls free, and with the check in finalize.
        setRequireFreeManually();
    }

    /**
     * Chooses a native entry point from two tests: is audioEncodeOption set, and is
     * mX264EncodeOption set. For example, with no audio option but an x264 option, nativeStart3 is
     * used. videoEncodeOption is dereferenced in every branch, so it and option must not be null.
     */
    public void start(PrepareOption option) {
        // Audio bitrate, sample rate, sample count and channel layout are passed only in this
        // branch.
        if (option.audioEncodeOption != null) {
            // The x264 preset, profile and tune strings are added only when mX264EncodeOption is
            // set.
            if (option.videoEncodeOption.mX264EncodeOption != null) {
                nativeStart(option.inputUrls, option.outputUrl, option.startSrcTimeMs, option.endSrcTimeMs,
                        option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling,
                        option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate, option.videoEncodeOption.fps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,option.videoEncodeOption.metadataComment,
                        option.videoEncodeOption.mX264EncodeOption.x264Preset, option.videoEncodeOption.mX264EncodeOption.videoEncoderProfile, option.videoEncodeOption.mX264EncodeOption.videoEncodeTune,
                        option.audioEncodeOption.audioBitrate, option.audioEncodeOption.sampleRate, option.audioEncodeOption.nbSample, option.audioEncodeOption.channelLayout);
            } else {
                // Audio is present but x264 is not: the video arguments are followed directly by
                // the four audio ints.
                nativeStart2(option.inputUrls, option.outputUrl, option.startSrcTimeMs, option.endSrcTimeMs,
                        option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling,
                        option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate, option.videoEncodeOption.fps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,option.videoEncodeOption.metadataComment,
                        option.audioEncodeOption.audioBitrate, option.audioEncodeOption.sampleRate, option.audioEncodeOption.nbSample, option.audioEncodeOption.channelLayout);
            }
        } else {
            if (option.videoEncodeOption.mX264EncodeOption != null) {
                nativeStart3(option.inputUrls, option.outputUrl, option.startSrcTimeMs, option.endSrcTimeMs,
                        option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling,
                        option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate, option.videoEncodeOption.fps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,option.videoEncodeOption.metadataComment,
                        option.videoEncodeOption.mX264EncodeOption.x264Preset, option.videoEncodeOption.mX264EncodeOption.videoEncoderProfile, option.videoEncodeOption.mX264EncodeOption.videoEncodeTune);
            } else {
                // Neither option is set: this shortest variant carries only inputs, output, time
                // range, video settings and metadata.
                nativeStart4(option.inputUrls, option.outputUrl, option.startSrcTimeMs, option.endSrcTimeMs,
                        option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling,
                        option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate, option.videoEncodeOption.fps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,option.videoEncodeOption.metadataComment);
            }
        }
    }

    /**
     * Only forwards the request to native. It does not check mReleased or touch Java state.
     */
    public void cancel() {
        nativeCancel();
    }
    /**
     * Asks the callback for the clip's render info, which must be non-null. Builds the root model
     * with FILTER_MODE_SET_ALL and null for the remaining two arguments.
     */
    private RenderModel onGetClipRenderModel() {
        ClipRenderInfo clipRenderInfo = mVideoReverseCallback.onGetClipRenderInfo();
        // A multiview clip is only logged as an error. The model is still built from the same
        // info.
        if ( clipRenderInfo.getMultiViewInfo() != null)
        {
            Log.e(TAG, " video reverse  multiview? ");
        }
        return RenderModelUtil.createRootRenderModel(clipRenderInfo, null, RenderModelUtil.FilterMode.FILTER_MODE_SET_ALL, null);
    }

    /**
     * This and the following relays pass their arguments to the callback unchanged and keep no
     * state of their own.
     */
    private void onFrameRender(double timeMs) {
        mVideoReverseCallback.onFrameRender(timeMs);
    }

    private void onProgress(double progress) {
        mVideoReverseCallback.onProgress(progress);
    }

    /**
     * Reporting an error does not set mReleased, so the caller must still call release.
     */
    private void onError(int errorCode, String msg, String customMsg) {
        mVideoReverseCallback.onError(errorCode, msg, customMsg);
    }

    private void onFinish() {
        mVideoReverseCallback.onFinish();
    }

    private void onCancel() {
        mVideoReverseCallback.onCancel();
    }

    /**
     * The log line runs on every call. Only the first call runs nativeRelease and free; later
     * calls return early.
     */
    public void release() {
        Log.i(TAG, getName() + " release");
        if (mReleased) {
            return;
        }
        nativeRelease();
        free();
        mReleased = true;
    }

    /**
     * If release was never called, the exception is thrown before super.finalize runs. Callers
     * must therefore release every instance explicitly.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        super.finalize();
    }

    /**
     * Every method is invoked only through the private relays above. onGetClipRenderInfo's result
     * has getMultiViewInfo called on it straight away.
     */
    public interface VideoReverseCallback {

        ClipRenderInfo onGetClipRenderInfo();

        void onFrameRender(double timeStampMs);

        void onProgress(double progress);

        void onError(int errorCode, String msg, String customMsg);

        void onFinish();

        void onCancel();
    }

    /**
     * A mutable holder that start reads. inputUrls, outputUrl and the time range have no defaults
     * and are passed to native as they are.
     */
    public static final class PrepareOption {

        public String[] inputUrls;

        /**
         * Start and end are in source milliseconds. start forwards both without checking their
         * order.
         */
        public double startSrcTimeMs;

        public double endSrcTimeMs;

        public String outputUrl;

        public VideoEncodeOption videoEncodeOption;

        public AudioEncodeOption audioEncodeOption;

        /**
         * Every start variant forwards all of these fields, whatever fileType is.
         */
        public static final class VideoEncodeOption {

            public int videoFormat = VideoFormat.YUV_I420;

            public String fileType = FileType.MP4;

            public long mediaFileSize;

            /**
             * Sent in every variant, not only when fileType is MJPEG.
             */
            public int mjpegDownloadSampling = 4;

            /**
             * width, height and bitrate default to 0. mediaFileSize and fps default to zero as
             * Java field defaults, and unset values are forwarded as zero.
             */
            public int width = 0;

            public int height = 0;

            public int bitrate = 0;

            public double fps;

            public boolean isSpherical = false;

            public boolean support709 = false;

            /**
             * The three metadata strings default to null and are passed as null if left unset.
             */
            public String metadataMake;

            public String metadataModel;

            public String metadataComment;

            /**
             * Leaving this null selects the start variants without x264 arguments.
             */
            public X264EncodeOption mX264EncodeOption;

            public static final class FileType {

                public static final String MJPEG = "mjpeg";

                public static final String MP4 = "mp4";
            }

            /**
             * start passes the chosen int through unchanged as videoFormat.
             */
            public static final class VideoFormat {
                public static final int YUV_I420 = 0;
                public static final int YUV_J420 = 12;
                public static final int YUV_NV12 = 23;
            }

            /**
             * The defaults are standard x264 preset, profile and tune names. They are sent only
             * through nativeStart and nativeStart3.
             */
            public static final class X264EncodeOption {

                public String x264Preset = "veryfast";

                public String videoEncoderProfile = "baseline";

                public String videoEncodeTune = "zerolatency";
            }
        }

        /**
         * Leaving the whole audio option null selects the video-only variants nativeStart3 and
         * nativeStart4.
         */
        public static final class AudioEncodeOption {

            public int audioBitrate = 128000;

            public int sampleRate = 48000;

            public int nbSample = 1024;

            /**
             * The channel layout constants are sent to native as plain ints.
             */
            public int channelLayout = ChannelLayout.MONO;

            public static final class ChannelLayout {
                public static final int MONO = 1;
                public static final int STEREO = 2;
            }
        }
    }

    /**
     * The returned handle is what the constructor hands to the superclass.
     */
    private static native long createNativeWrap();

    /**
     * Parameter order must match the order start assembles: video, then x264, then audio. JNI
     * binds the arguments by position.
     */
    private native void nativeStart(String[] inputUrls, String outputUrl, double startSrcTimeMs, double endSrcTimeMs,
            int videoFormat, String fileType, long mediaFileSize, int mjpegDownloadSampling, int width, int height, int bitrate, double fps,
            boolean isSpherical,boolean support709, String metadataMake, String metadataModel, String metadataComment,
            String x264Preset, String videoEncoderProfile, String videoEncodeTune,
            int audioBitrate, int sampleRate, int nbSample, int channelLayout);

    private native void nativeStart2(String[] inputUrls, String outputUrl, double startSrcTimeMs, double endSrcTimeMs,
            int videoFormat, String fileType, long mediaFileSize, int mjpegDownloadSampling, int width, int height, int bitrate, double fps,
            boolean isSpherical,boolean support709, String metadataMake, String metadataModel, String metadataComment,
            int audioBitrate, int sampleRate, int nbSample, int channelLayout);

    private native void nativeStart3(String[] inputUrls, String outputUrl, double startSrcTimeMs, double endSrcTimeMs,
            int videoFormat, String fileType, long mediaFileSize, int mjpegDownloadSampling, int width, int height, int bitrate, double fps,
            boolean isSpherical, boolean support709, String metadataMake, String metadataModel, String metadataComment,
            String x264Preset, String videoEncoderProfile, String videoEncodeTune);

    private native void nativeStart4(String[] inputUrls, String outputUrl, double startSrcTimeMs, double endSrcTimeMs,
            int videoFormat, String fileType, long mediaFileSize, int mjpegDownloadSampling, int width, int height, int bitrate, double fps,
            boolean isSpherical, boolean support709, String metadataMake, String metadataModel, String metadataComment);

    private native void nativeCancel();

    /**
     * Called only from release, before free and only while mReleased is false.
     */
    private native void nativeRelease();
}
