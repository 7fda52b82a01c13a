/*
 * Converts between the wrapper's own setup, enum and frame types and the underlying RTC SDK types,
 * in both directions, using stateless static methods. Engine and room setups become SDK config
 * objects, built field by field, and the nested codec, role, room-type and join-type converters
 * are called along the way. The frame methods copy audio frames, NV21, NV12 and I420 buffers, and
 * texture frames between the two frame models. Most enum converters end in a default branch, so an
 * unlisted constant becomes a fixed fallback instead of failing, while a null enum argument throws
 * NullPointerException at the switch. The log tag is the only shared state, and no call order is
 * required.
 */
package cn.rongcloud.rtc.wrapper;

import android.hardware.Camera.CameraInfo;

import cn.rongcloud.rtc.api.RCRTCAudioMixer;
import cn.rongcloud.rtc.api.RCRTCAudioMixer.Mode;
import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCMixConfig;
import cn.rongcloud.rtc.api.RCRTCMixConfig.CustomLayoutList;
import cn.rongcloud.rtc.api.RCRTCMixConfig.CustomLayoutList.CustomLayout;
import cn.rongcloud.rtc.api.RCRTCMixConfig.MixLayoutMode;
import cn.rongcloud.rtc.api.RCRTCMixConfig.VideoRenderMode;
import cn.rongcloud.rtc.api.RCRTCRoomConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.audioroute.RCAudioRouteType;
import cn.rongcloud.rtc.base.RCRTCAudioEventCode;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
import cn.rongcloud.rtc.base.RCRTCJoinType;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCParamsType.AudioCodecType;
import cn.rongcloud.rtc.base.RCRTCParamsType.AudioQuality;
import cn.rongcloud.rtc.base.RCRTCParamsType.AudioScenario;
import cn.rongcloud.rtc.base.RCRTCParamsType.RCRTCVideoFps;
import cn.rongcloud.rtc.base.RCRTCParamsType.RCRTCVideoResolution;
import cn.rongcloud.rtc.base.RCRTCRemoteVideoFrame;
import cn.rongcloud.rtc.base.RCRTCRoomType;
import cn.rongcloud.rtc.base.RCRTCStream;
import cn.rongcloud.rtc.base.RCRTCStream.RCRTCType;
import cn.rongcloud.rtc.base.RCRTCVideoEventCode;
import cn.rongcloud.rtc.base.RCRTCVideoFrame;
import cn.rongcloud.rtc.core.Logging;
import cn.rongcloud.rtc.core.VideoFrame;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWVideoConfig;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioCodecType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioDeviceErrorType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioDeviceType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioMixingMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioQuality;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioScenario;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCamera;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWJoinType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixLayoutMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixRenderMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoDeviceErrorType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoFps;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoResolution;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWAudioFrame;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWCustomLayout;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWVideoFrame;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWAudioSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWEngineSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWRoomSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWVideoSetup;

/**
 * invoke to rtc wrapper class
 */
public final class RCRTCIWrapper {

    /**
     * Log tag shared by the camera-info failure log and the custom-layout debug logs.
     */
    private static final String TAG = "RCRTCIWrapper";

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private RCRTCIWrapper() {

    }


    /**
     * Builds the engine-level SDK config and never returns null. The audio and video sections are
     * applied only when present; when a section is absent, the SDK builder keeps its own defaults
     * for those settings. The version flag is passed negated: getEnableVersionMatch() true calls
     * enableVersionMismatch(false).
     */
    static RCRTCConfig toConfig(RCRTCIWEngineSetup setup) {
        if (setup == null) {
            // A null setup is replaced by a builder-made setup with nothing set, so passing null
            // behaves like passing an empty setup.
            setup = RCRTCIWEngineSetup.Builder.create().build();
        }
        RCRTCConfig.Builder builder = RCRTCConfig.Builder.create();
        // 重连配置
        builder.enableAutoReconnect(setup.isReconnectable());
        // Reconnect, SRTP and the stats interval are copied unconditionally, before the optional
        // sections are checked.
        builder.enableSRTP(setup.isEnableSRTP());
        // The stats interval is passed through unchanged, with no range check here.
        builder.setStatusReportInterval(setup.getStatsReportInterval());
        // 音频配置
        RCRTCIWAudioSetup audioSetup = setup.getAudioSetup();
        // 视频配置
        RCRTCIWVideoSetup videoSetup = setup.getVideoSetup();
        // 版本号检查
        builder.enableVersionMismatch(!setup.getEnableVersionMatch());

        // The codec goes through toAudioCodecType, which throws NullPointerException if the
        // setup's codec type is null. Source and sample rate are forwarded as raw values.
        if (audioSetup != null) {
            // 音频编码格式
            builder.setAudioCodecType(toAudioCodecType(audioSetup.getAudioCodecType()));
            // 音频输入源
            builder.setAudioSource(audioSetup.getAudioSource());
            // 音频采样率
            builder.setAudioSampleRate(audioSetup.getAudioSampleRate());

            // 麦克风
            builder.enableMicrophone(audioSetup.isEnableMicrophone());
            // 声道模式
            builder.enableStereo(audioSetup.isEnableStereo());
        }
        // The hardware decode and encode flags, encoder high profile, encoder frame rate and
        // texture encoding are forwarded as-is; without a video setup, none of them is set.
        if (videoSetup != null) {
            // 硬编/软编
            builder.enableHardwareDecoder(videoSetup.isEnableHardwareDecoder());
            builder.enableHardwareEncoder(videoSetup.isEnableHardwareEncoder());
            builder.enableHardwareEncoderHighProfile(videoSetup.isEnableHardwareEncoderHighProfile());
            builder.setHardwareEncoderFrameRate(videoSetup.getHardwareEncoderFrameRate());
            builder.enableEncoderTexture(videoSetup.isEnableEncoderTexture());
        }
        return builder.build();
    }

    /**
     * toRoomConfig
     *
     * @param setup RCRTCIWRoomSetup
     * @return RCRTCRoomConfig
     */
    public static RCRTCRoomConfig toRoomConfig(RCRTCIWRoomSetup setup) {
        // Unlike toConfig, a null room setup yields null instead of a default, so callers receive
        // no config at all.
        if (setup == null) {
            return null;
        }
        RCRTCRoomConfig.Builder configBuilder = RCRTCRoomConfig.Builder.create();
        // The role drives both the live role and, together with the media type, the room type.
        // LIVE_AUDIENCE with AUDIO gives an AUDIENCE live role in a LIVE_AUDIO room, while
        // MEETING_MEMBER gives BROADCASTER in a MEETING room whatever the media type.
        configBuilder.setLiveRole(toLiveRole(setup.getRole()));
        configBuilder.setRoomType(toRoomType(setup.getRole(), setup.getMediaType()));
        configBuilder.setJoinType(toJoinType(setup.getJoinType()));
        return configBuilder.build();
    }

    /**
     * Any constant other than PCMU ends up as OPUS, and a null type throws NullPointerException at
     * the switch.
     */
    static RCRTCParamsType.AudioCodecType toAudioCodecType(RCRTCIWAudioCodecType type) {
        AudioCodecType internalType;
        switch (type) {
            case PCMU:
                internalType = AudioCodecType.PCMU;
                break;
            case OPUS:
                internalType = AudioCodecType.OPUS;
                break;
            default:
                internalType = AudioCodecType.OPUS;
                break;

        }
        return internalType;
    }

    /**
     * Works in the reverse direction, turning an SDK audio route into the wrapper device type. The
     * earpiece and any unlisted route both report PHONE, so PHONE alone does not tell the two
     * apart.
     */
    static RCRTCIWAudioDeviceType toAudioDeviceType(RCAudioRouteType type) {
        RCRTCIWAudioDeviceType internalType;
        switch (type) {
            case SPEAKER_PHONE:
                internalType = RCRTCIWAudioDeviceType.SPEAKER;
                break;
            case EARPIECE:
                internalType = RCRTCIWAudioDeviceType.PHONE;
                break;
            case HEADSET_BLUETOOTH:
                internalType = RCRTCIWAudioDeviceType.BLUETOOTH_HEADSET;
                break;
            case HEADSET:
                internalType = RCRTCIWAudioDeviceType.WIRED_HEADSET;
                break;
            default:
                internalType = RCRTCIWAudioDeviceType.PHONE;
                break;
        }
        return internalType;
    }

    /**
     * The four listed qualities map by name; any other constant falls back to SPEECH.
     */
    static RCRTCParamsType.AudioQuality toAudioQuality(RCRTCIWAudioQuality quality) {
        RCRTCParamsType.AudioQuality internalType;
        switch (quality) {
            case MUSIC:
                internalType = AudioQuality.MUSIC;
                break;
            case GAMING:
                internalType = AudioQuality.GAMING;
                break;
            case SPEECH:
                internalType = AudioQuality.SPEECH;
                break;
            case MUSIC_HIGH:
                internalType = AudioQuality.MUSIC_HIGH;
                break;
            default:
                internalType = AudioQuality.SPEECH;
                break;
        }
        return internalType;
    }

    /**
     * The four listed scenarios map by name; any other constant falls back to DEFAULT.
     */
    static RCRTCParamsType.AudioScenario toAudioScenario(RCRTCIWAudioScenario scenario) {
        RCRTCParamsType.AudioScenario internalType;
        switch (scenario) {
            case MUSIC_CLASSROOM:
                internalType = AudioScenario.MUSIC_CLASSROOM;
                break;
            case DEFAULT:
                internalType = AudioScenario.DEFAULT;
                break;
            case GAMING_CHATROOM:
                internalType = AudioScenario.GAMING_CHATROOM;
                break;
            case MUSIC_CHATROOM:
                internalType = AudioScenario.MUSIC_CHATROOM;
                break;
            default:
                internalType = AudioScenario.DEFAULT;
                break;
        }
        return internalType;
    }

    /**
     * Only LIVE_AUDIENCE maps to AUDIENCE; LIVE_BROADCASTER, MEETING_MEMBER and any unlisted role
     * all become BROADCASTER.
     */
    static RCRTCLiveRole toLiveRole(RCRTCIWRole role) {
        RCRTCLiveRole internalType;
        switch (role) {
            case LIVE_AUDIENCE:
                internalType = RCRTCLiveRole.AUDIENCE;
                break;
            case LIVE_BROADCASTER:
                internalType = RCRTCLiveRole.BROADCASTER;
                break;
            case MEETING_MEMBER:
                internalType = RCRTCLiveRole.BROADCASTER;
                break;
            default:
                internalType = RCRTCLiveRole.BROADCASTER;
                break;
        }
        return internalType;
    }

    /**
     * The role is checked first and the media type second. Both live roles pick LIVE_AUDIO only
     * for AUDIO, so VIDEO, AUDIO_VIDEO and even a null media type give LIVE_AUDIO_VIDEO. Meeting
     * members and unlisted roles get MEETING, and their media type is ignored.
     */
    static RCRTCRoomType toRoomType(RCRTCIWRole role, RCRTCIWMediaType type) {
        RCRTCRoomType internalType;
        switch (role) {
            case LIVE_AUDIENCE:
            case LIVE_BROADCASTER:
                if (type == RCRTCIWMediaType.AUDIO) {
                    internalType = RCRTCRoomType.LIVE_AUDIO;
                } else {
                    internalType = RCRTCRoomType.LIVE_AUDIO_VIDEO;
                }
                break;
            case MEETING_MEMBER:
                internalType = RCRTCRoomType.MEETING;
                break;
            default:
                internalType = RCRTCRoomType.MEETING;
                break;
        }
        return internalType;
    }

    /**
     * AUDIO_VIDEO shares the default branch, so any unlisted SDK media type is reported as
     * AUDIO_VIDEO.
     */
    public static RCRTCIWMediaType toMediaType(RCRTCMediaType type) {
        RCRTCIWMediaType wType;
        switch (type) {
            case AUDIO:
                wType = RCRTCIWMediaType.AUDIO;
                break;
            case VIDEO:
                wType = RCRTCIWMediaType.VIDEO;
                break;
            case AUDIO_VIDEO:
            default:
                wType = RCRTCIWMediaType.AUDIO_VIDEO;
                break;
        }
        return wType;
    }

    /**
     * Only REFUSE is kept as REFUSE; KICK and any unlisted join type map to KICK.
     */
    public static RCRTCJoinType toJoinType(RCRTCIWJoinType type) {
        RCRTCJoinType wType;
        switch (type) {
            case REFUSE:
                wType = RCRTCJoinType.REFUSE;
                break;
            case KICK:
            default:
                wType = RCRTCJoinType.KICK;
                break;
        }
        return wType;
    }

    /**
     * Builds a stream config from the wrapper video config. The config and its fps and resolution
     * must be non-null, and the min and max bitrates are passed without any check that min does
     * not exceed max.
     */
    public static RCRTCVideoStreamConfig toVideoStreamConfig(RCRTCIWVideoConfig config) {
        return RCRTCVideoStreamConfig.Builder.create()
                .setMinRate(config.getMinBitrate())
                .setMaxRate(config.getMaxBitrate())
                .setVideoFps(toVideoFps(config.getFps()))
                .setVideoResolution(toVideoResolution(config.getResolution()))
                .build();
    }

    /**
     * The 17 listed resolutions map name for name; any other constant defaults to
     * RESOLUTION_480_720.
     */
    public static RCRTCParamsType.RCRTCVideoResolution toVideoResolution(RCRTCIWVideoResolution resolution) {
        RCRTCParamsType.RCRTCVideoResolution wResolution;
        switch (resolution) {
            case RESOLUTION_144_176:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_144_176;
                break;
            case RESOLUTION_144_256:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_144_256;
                break;
            case RESOLUTION_180_180:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_180_180;
                break;
            case RESOLUTION_180_240:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_180_240;
                break;
            case RESOLUTION_180_320:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_180_320;
                break;
            case RESOLUTION_240_240:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_240_240;
                break;
            case RESOLUTION_240_320:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_240_320;
                break;
            case RESOLUTION_360_360:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_360_360;
                break;
            case RESOLUTION_360_480:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_360_480;
                break;
            case RESOLUTION_360_640:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_360_640;
                break;
            case RESOLUTION_480_480:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_480;
                break;
            case RESOLUTION_480_640:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640;
                break;
            case RESOLUTION_480_848:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_848;
                break;
            case RESOLUTION_480_720:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_720;
                break;
            case RESOLUTION_720_960:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_720_960;
                break;
            case RESOLUTION_720_1280:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_720_1280;
                break;
            case RESOLUTION_1080_1920:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_1080_1920;
                break;
            default:
                wResolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_720;
                break;
        }
        return wResolution;
    }

    /**
     * 根据不同的 宽高 获取分辨值, 当前不包含 横屏的分辨率 参考值
     *
     * @param width  视频帧宽度
     * @param height 视频帧高度
     * @return RCRTCVideoResolution
     * RCRTCVideoResolution.RESOLUTION_INVALID 为不在给定的范围之内
     */
    public static RCRTCVideoResolution toRCRTCVideoResolution(int width, int height) {

        // Matches the exact pair with width first. (720, 1280) returns RESOLUTION_720_1280, but
        // (1280, 720) matches no branch and falls through to RESOLUTION_INVALID, as does a near
        // size such as (720, 1279).
        if (width == 144 && height == 176) {
            return RCRTCVideoResolution.RESOLUTION_144_176;
        } else if (width == 144 && height == 256) {
            return RCRTCVideoResolution.RESOLUTION_144_256;
        } else if (width == 180 && height == 180) {
            return RCRTCVideoResolution.RESOLUTION_180_180;
        } else if (width == 180 && height == 240) {
            return RCRTCVideoResolution.RESOLUTION_180_240;
        } else if (width == 180 && height == 320) {
            return RCRTCVideoResolution.RESOLUTION_180_320;
        } else if (width == 240 && height == 240) {
            return RCRTCVideoResolution.RESOLUTION_240_240;
        } else if (width == 240 && height == 320) {
            return RCRTCVideoResolution.RESOLUTION_240_320;
        } else if (width == 360 && height == 360) {
            return RCRTCVideoResolution.RESOLUTION_360_360;
        } else if (width == 360 && height == 480) {
            return RCRTCVideoResolution.RESOLUTION_360_480;
        } else if (width == 360 && height == 640) {
            return RCRTCVideoResolution.RESOLUTION_360_640;
        } else if (width == 480 && height == 480) {
            return RCRTCVideoResolution.RESOLUTION_480_480;
        } else if (width == 480 && height == 640) {
            return RCRTCVideoResolution.RESOLUTION_480_640;
        } else if (width == 480 && height == 848) {
            return RCRTCVideoResolution.RESOLUTION_480_848;
        } else if (width == 480 && height == 720) {
            return RCRTCVideoResolution.RESOLUTION_480_720;
        } else if (width == 720 && height == 960) {
            return RCRTCVideoResolution.RESOLUTION_720_960;
        } else if (width == 720 && height == 1280) {
            return RCRTCVideoResolution.RESOLUTION_720_1280;
        } else if (width == 1080 && height == 1920) {
            return RCRTCVideoResolution.RESOLUTION_1080_1920;
        }
        // Returned for any size outside the 17 listed pairs; callers must compare against it
        // before using the result as a real resolution.
        return RCRTCVideoResolution.RESOLUTION_INVALID;
    }

    /**
     * The four listed frame rates map directly; anything else becomes Fps_15.
     */
    public static RCRTCVideoFps toVideoFps(RCRTCIWVideoFps fps) {
        RCRTCVideoFps wFps;
        switch (fps) {
            case FPS_15:
                wFps = RCRTCVideoFps.Fps_15;
                break;
            case FPS_10:
                wFps = RCRTCVideoFps.Fps_10;
                break;
            case FPS_24:
                wFps = RCRTCVideoFps.Fps_24;
                break;
            case FPS_30:
                wFps = RCRTCVideoFps.Fps_30;
                break;
            default:
                wFps = RCRTCVideoFps.Fps_15;
                break;
        }
        return wFps;
    }

    /**
     * 获取设备编号
     *
     * @param camera 前后摄像头
     * @return 摄像头编号
     */
    public static int toCameraID(RCRTCIWCamera camera) {
        // Stays -1 when the device reports no cameras, when no camera has the requested facing, or
        // when every info lookup fails.
        int cameraId = -1;
        // Uses the platform's legacy Camera API, where cameras are indexed from 0 to count − 1.
        int numberOfCameras = android.hardware.Camera.getNumberOfCameras();

        // The loop stops at the first index whose facing matches, so with two back cameras the
        // lower index wins.
        for (int i = 0; i < numberOfCameras; ++i) {
            CameraInfo info = getCameraInfo(i);
            // A null info means the lookup threw; that index is skipped and the scan continues.
            if (info != null) {
                // Camera.CameraInfo.CAMERA_FACING_FRONT == 1;
                // Camera.CameraInfo.CAMERA_FACING_BACK == 0;
                boolean isBackCamera = info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
                // Every camera that is not back-facing counts as front. A null camera argument
                // matches neither branch, so the method returns -1.
                if (isBackCamera && camera == RCRTCIWCamera.BACK) {
                    cameraId = i;
                    break;
                } else if (!isBackCamera && camera == RCRTCIWCamera.FRONT) {
                    cameraId = i;
                    break;
                }
            }
        }

        return cameraId;
    }


    /**
     * Fills a fresh CameraInfo for one index. Any exception from the platform call is logged and
     * turned into null, so toCameraID can move on to the next index.
     */
    private static CameraInfo getCameraInfo(int index) {
        CameraInfo info = new CameraInfo();
        try {
            android.hardware.Camera.getCameraInfo(index, info);
        } catch (Exception e) {
            Logging.e(TAG, "getCameraInfo failed on index " + index, e);
            return null;
        }
        return info;
    }

    /**
     * SUSPENSION, ADAPTIVE and CUSTOM map by name; an unlisted mode defaults to SUSPENSION.
     */
    public static MixLayoutMode toMixLayoutMode(RCRTCIWLiveMixLayoutMode mode) {
        MixLayoutMode internalMode;
        switch (mode) {
            case SUSPENSION:
                internalMode = MixLayoutMode.SUSPENSION;
                break;
            case ADAPTIVE:
                internalMode = MixLayoutMode.ADAPTIVE;
                break;
            case CUSTOM:
                internalMode = MixLayoutMode.CUSTOM;
                break;
            default:
                internalMode = MixLayoutMode.SUSPENSION;
                break;
        }
        return internalMode;
    }

    /**
     * WHOLE and CROP map by name; an unlisted mode defaults to WHOLE.
     */
    public static VideoRenderMode toVideoRenderMode(RCRTCIWLiveMixRenderMode mode) {
        VideoRenderMode internalMode;
        switch (mode) {
            case WHOLE:
                internalMode = VideoRenderMode.WHOLE;
                break;
            case CROP:
                internalMode = VideoRenderMode.CROP;
                break;
            default:
                internalMode = VideoRenderMode.WHOLE;
                break;
        }
        return internalMode;
    }

    /**
     * Builds one custom-layout entry that binds a stream to a rectangle. Both arguments are logged
     * first, and if either is null the result is null rather than a partial entry. Position and
     * size are copied without range checks.
     */
    public static CustomLayout toCustomLayout(RCRTCIWCustomLayout layout, RCRTCStream stream) {
        FinLog.d(TAG, "[toCustomLayout] --> layout=" + layout + " , stream=" + stream);
        if (layout == null || stream == null) {
            FinLog.d(TAG, "[toCustomLayout] --> RCRTCIWCustomLayout or RCRTCStream is Null");
            return null;
        }
        CustomLayoutList.CustomLayout customLayout = new CustomLayoutList.CustomLayout();
        customLayout.setVideoStream(stream);
        customLayout.setHeight(layout.getHeight());
        customLayout.setWidth(layout.getWidth());
        customLayout.setX(layout.getX());
        customLayout.setY(layout.getY());
        return customLayout;
    }

    /**
     * NONE, MIX and REPLACE map by name; an unlisted mode defaults to MIX, not NONE.
     */
    public static Mode toAudioMixerMode(RCRTCIWAudioMixingMode mode) {
        Mode internalMode;
        switch (mode) {
            case NONE:
                internalMode = Mode.NONE;
                break;
            case MIX:
                internalMode = Mode.MIX;
                break;
            case REPLACE:
                internalMode = Mode.REPLACE;
                break;
            default:
                internalMode = Mode.MIX;
                break;
        }
        return internalMode;
    }

    /**
     * The byte length comes from the array itself, while channels, sample rate, bytes per sample
     * and sample count are passed through; a null frame yields null.
     */
    public static RCRTCIWAudioFrame toAudioFrame(RCRTCAudioFrame audioFrame) {
        if (audioFrame != null) {
            byte[] data = audioFrame.getBytes();
            return new RCRTCIWAudioFrame(
                    data,
                    data.length,
                    audioFrame.getChannels(),
                    audioFrame.getSampleRate(),
                    audioFrame.getBytesPerSample(),
                    audioFrame.getSamples());
        }
        return null;
    }

    /**
     * The three private toFrameTextureType overloads share one rule: OES maps to OES, and every
     * other value, RGB included, maps to the 2D/RGB type. This overload and the next convert SDK
     * types to wrapper types; the third goes the other way.
     */
    private static RCRTCIWVideoFrame.Type toFrameTextureType(RCRTCVideoFrame.Type type) {
        RCRTCIWVideoFrame.Type textureType;
        switch (type) {
            case OES:
                textureType = RCRTCIWVideoFrame.Type.TEXTURE_OES;
                break;
            case RGB:
            default:
                textureType = RCRTCIWVideoFrame.Type.TEXTURE_2D;
                break;

        }
        return textureType;
    }

    /**
     * Applies the same rule to texture-buffer types from the core VideoFrame: OES becomes
     * TEXTURE_OES and everything else becomes TEXTURE_2D.
     */
    private static RCRTCIWVideoFrame.Type toFrameTextureType(VideoFrame.TextureBuffer.Type type) {
        RCRTCIWVideoFrame.Type textureType;
        switch (type) {
            case OES:
                textureType = RCRTCIWVideoFrame.Type.TEXTURE_OES;
                break;
            case RGB:
            default:
                textureType = RCRTCIWVideoFrame.Type.TEXTURE_2D;
                break;

        }
        return textureType;
    }

    /**
     * Converts an SDK frame from the local path. An NV21 capture becomes a BUFFER_NV21 frame
     * carrying the byte data; every other capture type is treated as a texture and carries the
     * texture id and transform matrix instead. Null input gives null.
     */
    public static RCRTCIWVideoFrame toVideoFrame(RCRTCVideoFrame videoFrame) {
        if (videoFrame != null) {
            if (videoFrame.getCaptureType() == RCRTCVideoFrame.CaptureType.NV21) {
                return new RCRTCIWVideoFrame(
                        RCRTCIWVideoFrame.Type.BUFFER_NV21,
                        videoFrame.getWidth(),
                        videoFrame.getHeight(),
                        videoFrame.getRotation(),
                        videoFrame.getTimestamp(),
                        videoFrame.getData());
            } else {
                RCRTCIWVideoFrame frame = new RCRTCIWVideoFrame(
                        toFrameTextureType(videoFrame.getTextureType()),
                        videoFrame.getWidth(),
                        videoFrame.getHeight(),
                        videoFrame.getRotation(),
                        videoFrame.getTimestamp(),
                        videoFrame.getTextureId());
                // The texture constructor takes no matrix, so the matrix is set afterwards;
                // without this call the wrapper frame would lack the source frame's matrix.
                frame.setTransformMatrix(videoFrame.getTransformMatrix());
                return frame;
            }
        }
        return null;
    }

    /**
     * Converts a remote frame according to its frame type, casting the buffer to the class for
     * that type, so a mismatched buffer throws ClassCastException. Frame types other than NV12,
     * I420 and the two texture types yield null, as does null input.
     */
    public static RCRTCIWVideoFrame toVideoFrame(RCRTCRemoteVideoFrame remoteVideoFrame) {
        if (remoteVideoFrame != null) {
            if (remoteVideoFrame.getFrameType() == RCRTCRemoteVideoFrame.RCRTCVideoFrameType.NV12) {
                RCRTCRemoteVideoFrame.RTCBufferNV12 bufferNV12 =
                        (RCRTCRemoteVideoFrame.RTCBufferNV12) remoteVideoFrame.getBuffer();
                // Copies from position 0 up to the limit, not the capacity. rewind resets the
                // position so earlier reads do not shorten the copy, and the get leaves the shared
                // buffer's position at its limit. For example, a 1280x720 NV12 buffer with limit
                // 1,382,400 (1280 × 720 × 1.5) yields a 1,382,400-byte array.
                int dataLimit = bufferNV12.getData().limit();
                byte[] dataBytes = new byte[dataLimit];
                bufferNV12.getData().rewind().get(dataBytes, 0, dataLimit);
                // The wrapper frame receives a freshly allocated array, so later reuse of the SDK
                // buffer does not change its bytes.
                return new RCRTCIWVideoFrame(
                        RCRTCIWVideoFrame.Type.BUFFER_NV12,
                        bufferNV12.getWidth(),
                        bufferNV12.getHeight(),
                        remoteVideoFrame.getRotation(),
                        remoteVideoFrame.getTimestampNs(),
                        dataBytes);
            } else if (remoteVideoFrame.getFrameType() == RCRTCRemoteVideoFrame.RCRTCVideoFrameType.I420) {
                RCRTCRemoteVideoFrame.RTCBufferI420 bufferI420 =
                        (RCRTCRemoteVideoFrame.RTCBufferI420) remoteVideoFrame.getBuffer();

                // Each I420 plane is copied the same way from its own buffer, and its stride is
                // passed alongside so row padding can still be interpreted. For a 640x480 frame
                // with strides 640, 320 and 320, full planes are 307,200 bytes for Y and 76,800
                // bytes each for U and V.
                int dataYLimit = bufferI420.getDataY().limit();
                byte[] dataYBytes = new byte[dataYLimit];
                bufferI420.getDataY().rewind().get(dataYBytes, 0, dataYLimit);

                int dataULimit = bufferI420.getDataU().limit();
                byte[] dataUBytes = new byte[dataULimit];
                bufferI420.getDataU().rewind().get(dataUBytes, 0, dataULimit);

                int dataVLimit = bufferI420.getDataV().limit();
                byte[] dataVBytes = new byte[dataVLimit];
                bufferI420.getDataV().rewind().get(dataVBytes, 0, dataVLimit);
                // This constructor takes no type argument. Width and height come from the buffer,
                // while rotation and the nanosecond timestamp come from the frame.
                return new RCRTCIWVideoFrame(
                        bufferI420.getWidth(),
                        bufferI420.getHeight(),
                        remoteVideoFrame.getRotation(),
                        remoteVideoFrame.getTimestampNs(),
                        bufferI420.getStrideY(),
                        dataYBytes,
                        bufferI420.getStrideU(),
                        dataUBytes,
                        bufferI420.getStrideV(),
                        dataVBytes
                );
            } else if (remoteVideoFrame.getFrameType() == RCRTCRemoteVideoFrame.RCRTCVideoFrameType.TEXTURE_OES
                    || remoteVideoFrame.getFrameType() == RCRTCRemoteVideoFrame.RCRTCVideoFrameType.TEXTURE_2D) {
                // OES and 2D texture frames are both read through the same texture-buffer class,
                // and the wrapper type is taken from the buffer's own type rather than from the
                // frame type checked above.
                RCRTCRemoteVideoFrame.RTCOESTextureBuffer textureBufferI420 =
                        (RCRTCRemoteVideoFrame.RTCOESTextureBuffer) remoteVideoFrame.getBuffer();
                RCRTCIWVideoFrame frame = new RCRTCIWVideoFrame(
                        toFrameTextureType(textureBufferI420.getType()),
                        textureBufferI420.getWidth(),
                        textureBufferI420.getHeight(),
                        remoteVideoFrame.getRotation(),
                        remoteVideoFrame.getTimestampNs(),
                        textureBufferI420.getTextureId());
                // The buffer's original matrix is carried into the wrapper frame, because the
                // constructor has no matrix parameter.
                frame.setTransformMatrix(textureBufferI420.getOriginalMatrix());
                return frame;
            }
        }
        return null;
    }


    /**
     * Handles the wrapper-to-SDK direction: TEXTURE_OES becomes OES, and TEXTURE_2D or any other
     * type becomes RGB.
     */
    private static RCRTCVideoFrame.Type toFrameTextureType(RCRTCIWVideoFrame.Type type) {
        RCRTCVideoFrame.Type textureType;
        switch (type) {
            case TEXTURE_OES:
                textureType = RCRTCVideoFrame.Type.OES;
                break;
            case TEXTURE_2D:
            default:
                textureType = RCRTCVideoFrame.Type.RGB;
                break;

        }
        return textureType;
    }

    /**
     * Converts a wrapper frame back to an SDK frame. Only BUFFER_NV21, TEXTURE_2D and TEXTURE_OES
     * produce a frame; BUFFER_NV12 and any other type break out of the switch and return null, as
     * does null input.
     */
    public static RCRTCVideoFrame toVideoFrame(RCRTCIWVideoFrame videoFrame) {
        if (videoFrame != null) {
            switch (videoFrame.getType()) {
                case BUFFER_NV21:
                    return new RCRTCVideoFrame(videoFrame.getWidth(),
                            videoFrame.getHeight(),
                            videoFrame.getRotation(),
                            videoFrame.getTimestamp(),
                            videoFrame.getData());
                case TEXTURE_2D:
                case TEXTURE_OES:
                    RCRTCVideoFrame frame = new RCRTCVideoFrame(videoFrame.getWidth(),
                            videoFrame.getHeight(),
                            videoFrame.getRotation(),
                            videoFrame.getTimestamp(),
                            videoFrame.getTextureId(),
                            toFrameTextureType(videoFrame.getType()));
                    // The matrix is copied after construction, as in the SDK-to-wrapper texture
                    // path.
                    frame.setTransformMatrix(videoFrame.getTransformMatrix());
                    return frame;
                default:
                    break;
            }
        }
        return null;
    }


    /**
     * DEFAULT is reported as NORMAL and CUSTOMIZED as FILE; any SDK stream type not listed becomes
     * NOT_NORMAL.
     */
    public static RCRTCIWStreamType toStreamType(RCRTCType type) {
        RCRTCIWStreamType streamType;
        switch (type) {
            case LIVE:
                streamType = RCRTCIWStreamType.LIVE;
                break;
            case DEFAULT:
                streamType = RCRTCIWStreamType.NORMAL;
                break;
            case CUSTOMIZED:
                streamType = RCRTCIWStreamType.FILE;
                break;
            case SCREEN_SHARE:
                streamType = RCRTCIWStreamType.SCREEN;
                break;
            case CDN:
                streamType = RCRTCIWStreamType.CDN;
                break;
            default:
                streamType = RCRTCIWStreamType.NOT_NORMAL;
                break;
        }
        return streamType;
    }

    /**
     * Only BROADCASTER becomes LIVE_BROADCASTER; AUDIENCE, null and anything else become
     * LIVE_AUDIENCE. MEETING_MEMBER is never produced, so a meeting member mapped through
     * toLiveRole and back comes out as LIVE_BROADCASTER.
     */
    public static RCRTCIWRole toRole(RCRTCLiveRole role) {
        return (role == RCRTCLiveRole.BROADCASTER)
                ? RCRTCIWRole.LIVE_BROADCASTER : RCRTCIWRole.LIVE_AUDIENCE;
    }

    /**
     * The three listed audio event codes map by name; all other codes report UNKNOWN_ERROR.
     */
    public static RCRTCIWAudioDeviceErrorType toAudioDeviceErrorType(RCRTCAudioEventCode audioEventCode) {
        RCRTCIWAudioDeviceErrorType errorType;
        switch (audioEventCode) {
            case IN_INTERRUPTION:
                errorType = RCRTCIWAudioDeviceErrorType.IN_INTERRUPTION;
                break;
            case END_INTERRUPTION:
                errorType = RCRTCIWAudioDeviceErrorType.END_INTERRUPTION;
                break;
            case AUDIO_RECORD_START_FAILED:
                errorType = RCRTCIWAudioDeviceErrorType.AUDIO_RECORD_START_FAILED;
                break;
            default:
                errorType = RCRTCIWAudioDeviceErrorType.UNKNOWN_ERROR;
                break;
        }
        return errorType;
    }

    /**
     * The three listed video event codes map by name; any other code reports UNKNOWN_ERROR.
     */
    public static RCRTCIWVideoDeviceErrorType toVideoDeviceErrorType(RCRTCVideoEventCode videoEventCode) {
        RCRTCIWVideoDeviceErrorType errorType;
        switch (videoEventCode) {
            case IN_INTERRUPTION:
                errorType = RCRTCIWVideoDeviceErrorType.IN_INTERRUPTION;
                break;
            case END_INTERRUPTION:
                errorType = RCRTCIWVideoDeviceErrorType.END_INTERRUPTION;
                break;
            case END_CAMERA_ERROR_UNKNOWN:
                errorType = RCRTCIWVideoDeviceErrorType.END_CAMERA_ERROR_UNKNOWN;
                break;
            default:
                errorType = RCRTCIWVideoDeviceErrorType.UNKNOWN_ERROR;
        }
        return errorType;
    }
}
