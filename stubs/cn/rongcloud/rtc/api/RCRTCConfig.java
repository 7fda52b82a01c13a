// Stand-in for the RTC SDK's RCRTCConfig (no registry serves the SDK): the engine settings that init takes.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCConfig {

    private boolean autoReconnect = true;
    private boolean srtp;
    private int statusReportInterval = 1000;
    private boolean versionMismatch;
    private RCRTCParamsType.AudioCodecType audioCodecType = RCRTCParamsType.AudioCodecType.OPUS;
    private int audioSource = 7;
    private int audioSampleRate = 48000;
    private boolean microphone = true;
    private boolean stereo;
    private boolean hardwareDecoder = true;
    private boolean hardwareEncoder = true;
    private boolean hardwareEncoderHighProfile;
    private int hardwareEncoderFrameRate = 30;
    private boolean encoderTexture;

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean isSrtp() {
        return srtp;
    }

    public int getStatusReportInterval() {
        return statusReportInterval;
    }

    public boolean isVersionMismatch() {
        return versionMismatch;
    }

    public RCRTCParamsType.AudioCodecType getAudioCodecType() {
        return audioCodecType;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public boolean isMicrophone() {
        return microphone;
    }

    public boolean isStereo() {
        return stereo;
    }

    public boolean isHardwareEncoder() {
        return hardwareEncoder;
    }

    public int getHardwareEncoderFrameRate() {
        return hardwareEncoderFrameRate;
    }

    public static class Builder {

        private final RCRTCConfig config = new RCRTCConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder enableAutoReconnect(boolean autoReconnect) {
            config.autoReconnect = autoReconnect;
            return this;
        }

        public Builder enableSRTP(boolean srtp) {
            config.srtp = srtp;
            return this;
        }

        public Builder setStatusReportInterval(int statusReportInterval) {
            config.statusReportInterval = statusReportInterval;
            return this;
        }

        public Builder enableVersionMismatch(boolean versionMismatch) {
            config.versionMismatch = versionMismatch;
            return this;
        }

        public Builder setAudioCodecType(RCRTCParamsType.AudioCodecType audioCodecType) {
            config.audioCodecType = audioCodecType;
            return this;
        }

        public Builder setAudioSource(int audioSource) {
            config.audioSource = audioSource;
            return this;
        }

        public Builder setAudioSampleRate(int audioSampleRate) {
            config.audioSampleRate = audioSampleRate;
            return this;
        }

        public Builder enableMicrophone(boolean microphone) {
            config.microphone = microphone;
            return this;
        }

        public Builder enableStereo(boolean stereo) {
            config.stereo = stereo;
            return this;
        }

        public Builder enableHardwareDecoder(boolean hardwareDecoder) {
            config.hardwareDecoder = hardwareDecoder;
            return this;
        }

        public Builder enableHardwareEncoder(boolean hardwareEncoder) {
            config.hardwareEncoder = hardwareEncoder;
            return this;
        }

        public Builder enableHardwareEncoderHighProfile(boolean hardwareEncoderHighProfile) {
            config.hardwareEncoderHighProfile = hardwareEncoderHighProfile;
            return this;
        }

        public Builder setHardwareEncoderFrameRate(int hardwareEncoderFrameRate) {
            config.hardwareEncoderFrameRate = hardwareEncoderFrameRate;
            return this;
        }

        public Builder enableEncoderTexture(boolean encoderTexture) {
            config.encoderTexture = encoderTexture;
            return this;
        }

        public RCRTCConfig build() {
            return config;
        }
    }
}
