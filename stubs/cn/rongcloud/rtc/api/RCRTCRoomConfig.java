// Stand-in for the RTC SDK's RCRTCRoomConfig (no registry serves the SDK).
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.base.RCRTCJoinType;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RCRTCRoomType;

public class RCRTCRoomConfig {

    private RCRTCLiveRole liveRole;
    private RCRTCRoomType roomType;
    private RCRTCJoinType joinType;

    public static class Builder {

        private final RCRTCRoomConfig config = new RCRTCRoomConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder setLiveRole(RCRTCLiveRole liveRole) {
            config.liveRole = liveRole;
            return this;
        }

        public Builder setRoomType(RCRTCRoomType roomType) {
            config.roomType = roomType;
            return this;
        }

        public Builder setJoinType(RCRTCJoinType joinType) {
            config.joinType = joinType;
            return this;
        }

        public RCRTCRoomConfig build() {
            return config;
        }
    }
}
