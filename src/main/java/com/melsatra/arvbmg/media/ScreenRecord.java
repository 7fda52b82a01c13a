/*
 * Wraps a native screen recorder: a native handle is created or passed in, a ScreenRecordCallback
 * is stored and setupCallback is called, and start() hands the encoding options to one of four
 * native start methods, picked by whether audio and x264 options are present. startFilter and
 * stopFilter attach and detach a ScreenRecordFilter, and startFilter also stores the format and
 * size it was given, which the getters read back. The object owns native memory, so release() must
 * be called before it is garbage collected; finalize throws if that did not happen.
 */
package com.melsatra.arvbmg.media;

import android.util.Log;

import com.melsatra.arvbmg.render.filter.ScreenRecordFilter;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.insmedia.common.MediaSampleMeta;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;

public class ScreenRecord extends BMGNativeObjectRef {
    private static final String TAG = "ScreenRecord";
    /**
     * Width, height and format stay 0 until startFilter assigns them, and only startFilter and the
     * private setters write them.
     */
    private int mRecordWidth;
    private int mRecordHeight;
    private int mRecordFormat;

    /**
     * Set only at the end of release(); both release() and finalize() check it.
     */
    protected boolean mReleased;
    private ScreenRecordCallback mCallback;

    public native void nativeSetDebug();

    /**
     * Creates a fresh native handle and calls setRequireFreeManually, which pairs with the free()
     * call in release(), so a caller of this constructor must call release().
     */
    public ScreenRecord(ScreenRecordCallback callback) {
        this(createNativeWrap(), callback);
        setRequireFreeManually();
    }

    /**
     * The callback is assigned before setupCallback runs, so mCallback is already set during that
     * native call; a null callback is accepted here but makes onError, onFpsNotify and onStart
     * throw NullPointerException.
     */
    protected ScreenRecord(long nativeWrap, ScreenRecordCallback callback) {
        super(nativeWrap, TAG);
        this.mCallback = callback;
        setupCallback();
    }

    /**
     * videoEncodeOption is read in every branch, so it must not be null. Branches: audio and x264
     * options present calls nativeStart, audio only calls nativeStart2, x264 only calls
     * nativeStart3, neither calls nativeStart4. For example, an option with audioEncodeOption null
     * and mX264EncodeOption set ends in nativeStart3 with the three x264 strings and no audio
     * values.
     */
    public void start(ScreenRecordOption option){
        // The loop flag is sent before whichever start call follows, so it is already set when
        // recording starts.
        nativeSetLoopRecord(option.loopRecord);
        if(option.audioEncodeOption != null){
            if(option.videoEncodeOption.mX264EncodeOption != null) {
                // The argument order must match the nativeStart declaration exactly, because
                // several neighbouring parameters share a type and a swap would still compile.
                nativeStart(option.outputUrl, option.videoEncodeOption.videoFormat,
                        option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling, option.videoEncodeOption.width,
                        option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                        option.videoEncodeOption.inputVideoFps, option.videoEncodeOption.outputVideoFps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                        option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                        option.videoEncodeOption.metadataComment,
                        option.videoEncodeOption.mX264EncodeOption.x264Preset,
                        option.videoEncodeOption.mX264EncodeOption.videoEncoderProfile,
                        option.videoEncodeOption.mX264EncodeOption.videoEncodeTune,
                        option.audioEncodeOption.audioBitrate, option.audioEncodeOption.sampleRate,
                        option.audioEncodeOption.nbSample, option.audioEncodeOption.channelLayout);
            }else{
                nativeStart2(option.outputUrl, option.videoEncodeOption.videoFormat,
                        option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling, option.videoEncodeOption.width,
                        option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                        option.videoEncodeOption.inputVideoFps, option.videoEncodeOption.outputVideoFps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                        option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                        option.videoEncodeOption.metadataComment, option.audioEncodeOption.audioBitrate,
                        option.audioEncodeOption.sampleRate,option.audioEncodeOption.nbSample,
                        option.audioEncodeOption.channelLayout);
            }
        }else{
            if(option.videoEncodeOption.mX264EncodeOption != null) {
                nativeStart3(option.outputUrl, option.videoEncodeOption.videoFormat,
                        option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling, option.videoEncodeOption.width,
                        option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                        option.videoEncodeOption.inputVideoFps, option.videoEncodeOption.outputVideoFps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                        option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                        option.videoEncodeOption.metadataComment,
                        option.videoEncodeOption.mX264EncodeOption.x264Preset,
                        option.videoEncodeOption.mX264EncodeOption.videoEncoderProfile,
                        option.videoEncodeOption.mX264EncodeOption.videoEncodeTune);
            }else{
                nativeStart4(option.outputUrl, option.videoEncodeOption.videoFormat,
                        option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                        option.videoEncodeOption.mjpegDownloadSampling, option.videoEncodeOption.width,
                        option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                        option.videoEncodeOption.inputVideoFps, option.videoEncodeOption.outputVideoFps,
                        option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                        option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                        option.videoEncodeOption.metadataComment);
            }
        }
    }


    public int getRecordWidth() {
        return mRecordWidth;
    }

    private void setRecordWidth(int mRecordWidth) {
        this.mRecordWidth = mRecordWidth;
    }

    public int getRecordHeight() {
        return mRecordHeight;
    }

    private void setRecordHeight(int mRecordHeight) {
        this.mRecordHeight = mRecordHeight;
    }

    public int getRecordFormat() {
        return mRecordFormat;
    }

    private void setRecordFormat(int mRecordFormat) {
        this.mRecordFormat = mRecordFormat;
    }

    public void startFilter(ScreenRecordFilter filter, int format, int width, int height){
        // A second start only logs an error; the native start and the field updates still run.
        if(filter.isRecordStart()){
            Log.e(TAG, " start record filter twice?");
        }
        // The fields are updated only after the native call returns, so an exception from
        // nativeStartFilter leaves the previous width, height and format in place.
        nativeStartFilter(filter, format, width, height);
        mRecordFormat = format;
        mRecordWidth = width;
        mRecordHeight = height;
        // Marks the filter so a later startFilter on it hits the log above.
        filter.setRecordStart(true);
    }

    public void stopFilter(ScreenRecordFilter filter){
        // Only forwards to native; the filter's record-start flag is not changed here.
        nativeStopFilter(filter);
    }

    public void setRenderFramePts(ScreenRecordFilter filter, double pts){
        nativeSetRenderFramePts(filter, pts);
    }

    /**
     * Repeat calls return early, though the log line runs every time. The native release runs
     * before free(), and mReleased is set only after both.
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

    @Override
    protected void finalize() throws Throwable {
        // When this throws, super.finalize() is skipped.
        if (!mReleased) {
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        super.finalize();
    }

    /**
     * Plain holder read by start(): a null audioEncodeOption selects the video-only native
     * methods.
     */
    public static final class ScreenRecordOption{
        public String outputUrl;
        public boolean loopRecord;
        public VideoEncodeOption videoEncodeOption;
        public AudioEncodeOption audioEncodeOption;
        public static final class VideoEncodeOption{
            public int videoFormat = 0;
            public String fileType = FileType.MP4;
            /**
             * Has no initializer, so it is 0 unless set.
             */
            public long mediaFileSize;
            /**
             * Default sampling value is 4; it is passed to native unchanged.
             */
            public int mjpegDownloadSampling = 4;
            public int width = 0;
            public int height = 0;
            public int bitrate = 0;
            /**
             * Input and output frame rates both default to 30 and go to the fps and record_fps
             * parameters.
             */
            public double inputVideoFps = 30;
            public double outputVideoFps = 30;
            public boolean isSpherical = false;
            public boolean support709 = false;
            public String metadataMake;
            public String metadataModel;
            public String metadataComment;
            /**
             * A null value here selects nativeStart2 or nativeStart4, which take no preset,
             * profile or tune.
             */
            public X264EncodeOption mX264EncodeOption;

            public static final class X264EncodeOption{
                /**
                 * These defaults are passed as plain strings to the native start call.
                 */
                public String x264Preset = "veryfast";
                public String videoEncoderProfile = "baseline";
                public String videoEncodeTune = "zerolatency";
            }

            public static final class FileType{
                public final static String MP4 = "mp4";
                public final static String MJPEG = "mjpeg";
            }
        }
        public static final class AudioEncodeOption{
            /**
             * Defaults: 128000 audio bitrate, 48000 sample rate, 1024 samples and the STEREO
             * layout constant, which is 2.
             */
            public int audioBitrate = 128000;
            public int sampleRate = 48000;
            public int nbSample = 1024;
            public int channelLayout = ChannelLayout.STEREO;
            public static final class ChannelLayout{
                public final static int MONO = 1;
                public final static int STEREO = 2;
            }
        }
    }

    /**
     * Forwards the error to mCallback with no null check and no catch.
     */
    private void onError(int errorCode, String errorMsg, String method) {
        mCallback.onScreenRecordError(errorCode, errorMsg, method);
    }

    /**
     * Forwards the reported fps straight to the callback.
     */
    private void onFpsNotify(double fps) {
        mCallback.onScreenRecordFpsNotify(fps);
    }

    private void onStart(){
        mCallback.onScreenRecordStart();
    }

    /**
     * Returns the handle that the public constructor passes to the protected one and then to the
     * base class.
     */
    private static native long createNativeWrap();

    /**
     * The parameter names line up with the fields start() passes, for example fps takes
     * inputVideoFps and record_fps takes outputVideoFps.
     */
    private native void nativeStart(String file_path, int video_format, String file_type, long file_size,
            int mjpeg_sampling, int width, int height, int bit_rate,
            double fps, double record_fps, boolean spherical, boolean is_709,
            String make, String model, String comment,
            String x264_preset, String profile, String tune,
            int audio_bitrate, int sample_rate, int nb_sample, int channel);

    private native void nativeStart2(String file_path, int video_format, String file_type, long file_size,
            int mjpeg_sampling, int width, int height, int bit_rate,
            double fps, double record_fps, boolean spherical, boolean is_709,
            String make, String model, String comment,
            int audio_bitrate, int sample_rate, int nb_sample, int channel);

    private native void nativeStart3(String file_path, int video_format, String file_type, long file_size,
            int mjpeg_sampling, int width, int height, int bit_rate,
            double fps, double record_fps, boolean spherical, boolean is_709,
            String make, String model, String comment,
            String x264_preset, String profile, String tune);

    private native void nativeStart4(String file_path, int video_format, String file_type, long file_size,
            int mjpeg_sampling, int width, int height, int bit_rate,
            double fps, double record_fps, boolean spherical, boolean is_709,
            String make, String model, String comment);

    /**
     * Called first in every start() path.
     */
    private native void nativeSetLoopRecord(boolean loop);

    private native void nativeStartFilter(ScreenRecordFilter filter, int format, int width, int height);

    private native void nativeStopFilter(ScreenRecordFilter filter);

    private native void nativeSetRenderFramePts(ScreenRecordFilter filter, double pts);

    /**
     * Public, unlike the other native entry points, so callers can push audio samples directly.
     */
    public native void nativePutAudio(VideoSampleGroup videoSampleGroup, MediaSampleMeta[] mediaSampleMetas);

    private native void nativeRelease();

    private native void setupCallback();

    /**
     * ERROR_NO_AUDIO_INPUT works out to -1001, one below ERROR_BASE. The two filter codes, -1 and
     * -2, are not derived from ERROR_BASE.
     */
    public final class ErrorCode{
        public final static int ERROR_BASE = -1000;
        public final static int ERROR_NO_AUDIO_INPUT = ERROR_BASE - 1;
        public final static int ERROR_START_NO_SCREEN_RECORD_FILTER = - 1;
        public final static int ERROR_STOP_NO_SCREEN_RECORD_FILTER = - 2;
    }

    /**
     * Implemented by the owner and reached through the private forwarders onError, onFpsNotify and
     * onStart.
     */
    public interface ScreenRecordCallback {
        void onScreenRecordError(int code, String msg, String method);
        void onScreenRecordFpsNotify(double fps);
        void onScreenRecordStart();
    }
}
