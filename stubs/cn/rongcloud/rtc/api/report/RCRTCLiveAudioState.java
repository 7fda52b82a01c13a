// Stand-in for the RTC SDK's RCRTCLiveAudioState (no registry serves the SDK): the audio level of one stream of the live mix.
package cn.rongcloud.rtc.api.report;

public class RCRTCLiveAudioState {
    public final String userId;
    public final String streamId;
    public final int audioLevel;

    private RCRTCLiveAudioState(Builder builder) {
        this.userId = builder.userId;
        this.streamId = builder.streamId;
        this.audioLevel = builder.audioLevel;
    }

    public static class Builder {
        private String userId;
        private String streamId;
        private int audioLevel;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder setAudioLevel(int audioLevel) {
            this.audioLevel = audioLevel;
            return this;
        }

        public RCRTCLiveAudioState build() {
            return new RCRTCLiveAudioState(this);
        }
    }
}
