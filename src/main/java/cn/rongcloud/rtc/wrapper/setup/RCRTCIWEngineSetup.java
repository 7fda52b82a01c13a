/*
 * Immutable engine configuration created through Builder. create() sets the defaults: no media
 * URL, reconnect on, a stats interval of 1000, SRTP off and version matching off. Chained with
 * methods overwrite single values, and build() snapshots them into a new instance. The nested
 * audio and video setups stay null unless they are supplied, so callers of getAudioSetup and
 * getVideoSetup must handle null.
 */
package cn.rongcloud.rtc.wrapper.setup;

/**
 * 引擎配置
 */
public class RCRTCIWEngineSetup {
    /**
     * null unless set with withMediaUrl; its format is not checked.
     */
    private final String mediaUrl;
    private final boolean reconnectable;
    /**
     * Default 1000; any int is stored without a range check.
     */
    private final int statsReportInterval;
    private final boolean enableSRTP;
    private final RCRTCIWAudioSetup audioSetup;
    private final RCRTCIWVideoSetup videoSetup;
    private final boolean enableVersionMatch;
    
    private RCRTCIWEngineSetup(String mediaUrl, boolean reconnectable, int statsReportInterval, boolean enableSRTP, RCRTCIWAudioSetup audioSetup, RCRTCIWVideoSetup videoSetup, boolean enableVersionMatch) {
        this.mediaUrl = mediaUrl;
        this.reconnectable = reconnectable;
        this.statsReportInterval = statsReportInterval;
        this.enableSRTP = enableSRTP;
        this.audioSetup = audioSetup;
        this.videoSetup = videoSetup;
        this.enableVersionMatch = enableVersionMatch;
    }
    
    public String getMediaUrl() {
        return mediaUrl;
    }

    public boolean isReconnectable() {
        return reconnectable;
    }

    public int getStatsReportInterval() {
        return statsReportInterval;
    }

    public boolean isEnableSRTP() {
        return enableSRTP;
    }
    
    /**
     * 是否启用版本匹配
     */
    public boolean getEnableVersionMatch() {
        // Unlike the other boolean getters, this one uses the get prefix rather than is.
        return enableVersionMatch;
    }
    
    public RCRTCIWAudioSetup getAudioSetup() {
        return audioSetup;
    }

    public RCRTCIWVideoSetup getVideoSetup() {
        return videoSetup;
    }
    
    
    
    public static final class Builder {
        private String mediaUrl;
        private boolean reconnectable;
        private int statsReportInterval;
        private boolean enableSRTP;
        private boolean enableVersionMatch;
        
        private RCRTCIWAudioSetup audioSetup;
        private RCRTCIWVideoSetup videoSetup;
        
        public static Builder create() {
            return new Builder();
        }
        
        /**
         * Private so that builders come only from create(). The explicit nulls mean that audio and
         * video setups are absent unless they are set.
         */
        private Builder() {
            enableVersionMatch = false;
            mediaUrl = null;
            reconnectable = true;
            statsReportInterval = 1000;
            enableSRTP = false;
            audioSetup = null;
            videoSetup = null;
        }
       
        public Builder withMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }
        
        public Builder withReconnectable(boolean reconnectable) {
            this.reconnectable = reconnectable;
            return this;
        }
        
        public Builder withStatsReportInterval(int statsReportInterval) {
            this.statsReportInterval = statsReportInterval;
            return this;
        }
        
        public Builder withEnableSRTP(boolean enableSRTP) {
            this.enableSRTP = enableSRTP;
            return this;
        }
        
        /**
         * Stores the reference. RCRTCIWAudioSetup is immutable, so sharing it with the built
         * engine setup is harmless.
         */
        public Builder withAudioSetup(RCRTCIWAudioSetup audioSetup) {
            this.audioSetup = audioSetup;
            return this;
        }
        
        /**
         * Stores the reference to an immutable RCRTCIWVideoSetup; passing null leaves the video
         * setup unset.
         */
        public Builder withVideoSetup(RCRTCIWVideoSetup videoSetup) {
            this.videoSetup = videoSetup;
            return this;
        }
        
        public Builder withEnableVersionMatch(boolean enabled) {
            this.enableVersionMatch = enabled;
            return this;
        }
        
        /**
         * Builds a new snapshot on each call; later builder changes do not alter setups already
         * returned.
         */
        public RCRTCIWEngineSetup build() {
            return new RCRTCIWEngineSetup(mediaUrl, reconnectable, statsReportInterval, enableSRTP, audioSetup, videoSetup, enableVersionMatch);
        }
    }
    
    @Override
    public String toString() {
        // Nested setups are rendered through their own toString, or as null when they are unset.
        return "RCRTCIWEngineSetup{" +
                "mediaUrl='" + mediaUrl + '\'' +
                ", reconnectable=" + reconnectable +
                ", statsReportInterval=" + statsReportInterval +
                ", enableSRTP=" + enableSRTP +
                ", audioSetup=" + audioSetup +
                ", videoSetup=" + videoSetup +
                '}';
    }
}
