// Stand-in for the RTC SDK's RCRTCVideoStreamConfig (no registry serves the SDK).
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCVideoStreamConfig {

    private final int minRate;
    private final int maxRate;
    private final RCRTCParamsType.RCRTCVideoFps videoFps;
    private final RCRTCParamsType.RCRTCVideoResolution videoResolution;

    private RCRTCVideoStreamConfig(Builder builder) {
        this.minRate = builder.minRate;
        this.maxRate = builder.maxRate;
        this.videoFps = builder.videoFps;
        this.videoResolution = builder.videoResolution;
    }

    public RCRTCParamsType.RCRTCVideoResolution getVideoResolution() {
        return videoResolution;
    }

    public static class Builder {
        private int minRate;
        private int maxRate;
        private RCRTCParamsType.RCRTCVideoFps videoFps;
        private RCRTCParamsType.RCRTCVideoResolution videoResolution;

        public static Builder create() {
            return new Builder();
        }

        public Builder setMinRate(int minRate) {
            this.minRate = minRate;
            return this;
        }

        public Builder setMaxRate(int maxRate) {
            this.maxRate = maxRate;
            return this;
        }

        public Builder setVideoFps(RCRTCParamsType.RCRTCVideoFps videoFps) {
            this.videoFps = videoFps;
            return this;
        }

        public Builder setVideoResolution(RCRTCParamsType.RCRTCVideoResolution videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }

        public RCRTCVideoStreamConfig build() {
            return new RCRTCVideoStreamConfig(this);
        }
    }
}
