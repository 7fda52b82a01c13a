/*
 * Immutable audio configuration created only through its Builder. Builder.create() starts from
 * defaults: OPUS, VOICE_COMMUNICATION source, 16000 sample rate, microphone on and stereo on. Each
 * with method overwrites one value and returns the same builder for chaining, and build() copies
 * the current values into a new instance. No value is validated, so nulls and any int pass through
 * unchanged.
 */
package cn.rongcloud.rtc.wrapper.setup;

import android.media.MediaRecorder;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioCodecType;

public final class RCRTCIWAudioSetup {
    private final RCRTCIWAudioCodecType audioCodecType;
    private final int audioSource;
    /**
     * Stored as given; the builder default is 16000.
     */
    private final int audioSampleRate;
    private final boolean enableMicrophone;
    private final boolean enableStereo;
    
    private RCRTCIWAudioSetup(RCRTCIWAudioCodecType audioCodecType, int audioSource, int audioSampleRate, boolean enableMicrophone, boolean enableStereo) {
        this.audioCodecType = audioCodecType;
        this.audioSource = audioSource;
        this.audioSampleRate = audioSampleRate;
        this.enableMicrophone = enableMicrophone;
        this.enableStereo = enableStereo;
    }
    
    public RCRTCIWAudioCodecType getAudioCodecType() {
        return audioCodecType;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }
    
    public boolean isEnableMicrophone() {
        return enableMicrophone;
    }
    
    public boolean isEnableStereo() {
        return enableStereo;
    }
    
    public static final class Builder {
        private RCRTCIWAudioCodecType audioCodecType;
        /**
         * 音频源，默认 MediaRecorder.AudioSource.VOICE_COMMUNICATION:7
         */
        private int audioSource;
        /**
         * 音频采样率
         */
        private int audioSampleRate;
        /**
         * 是否启用麦克风
         */
        private boolean enableMicrophone;
        
        /**
         * 是否启用立体声。
         */
        private boolean enableStereo;
        
        /**
         * Private so that builders come only from create(). These values remain for anything not
         * set with a with method.
         */
        private Builder() {
            // 默认的音频参数.
            audioCodecType = RCRTCIWAudioCodecType.OPUS;
            audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            audioSampleRate = 16000;
            enableMicrophone = true;
            enableStereo = true;
        }
        
        public static Builder create() {
            return new Builder();
        }
        
        /**
         * null is accepted and stored as is.
         */
        public Builder withAudioCodecType(RCRTCIWAudioCodecType audioCodecType) {
            this.audioCodecType = audioCodecType;
            return this;
        }
        
        /**
         * No range check: any int, including values that are not MediaRecorder.AudioSource
         * constants, is stored unchanged.
         */
        public Builder withAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }
        
        public Builder withAudioSampleRate(int audioSampleRate) {
            this.audioSampleRate = audioSampleRate;
            return this;
        }
        
        public Builder withEnableMicrophone(boolean enableMicrophone) {
            this.enableMicrophone = enableMicrophone;
            return this;
        }

        public Builder withEnableStereo(boolean enableStereo) {
            this.enableStereo = enableStereo;
            return this;
        }
        
        /**
         * Each call creates a new setup from the builder's current values, so one builder can
         * produce several setups, and changes made later do not affect setups already built.
         */
        public RCRTCIWAudioSetup build() {
            return new RCRTCIWAudioSetup(audioCodecType, audioSource, audioSampleRate, enableMicrophone, enableStereo);
        }
    }
    
    @Override
    public String toString() {
        // Includes all five fields in declaration order.
        return "RCRTCIWAudioSetup{" +
                "audioCodecType=" + audioCodecType +
                ", audioSource=" + audioSource +
                ", audioSampleRate=" + audioSampleRate +
                ", enableMicrophone=" + enableMicrophone +
                ", enableStereo=" + enableStereo +
                '}';
    }
}
