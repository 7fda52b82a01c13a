/*
 * Immutable room-joining configuration holding a role, a media type and a join type. It is created
 * through Builder.create(), adjusted with chained with methods and fixed by build(). The defaults
 * are MEETING_MEMBER, AUDIO_VIDEO and KICK.
 */
package cn.rongcloud.rtc.wrapper.setup;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWJoinType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;

/**
 * 房间配置
 */
public final class RCRTCIWRoomSetup {
    private final RCRTCIWRole role;
    private final RCRTCIWMediaType mediaType;
    private final RCRTCIWJoinType joinType;
    
    private RCRTCIWRoomSetup(RCRTCIWRole role, RCRTCIWMediaType mediaType, RCRTCIWJoinType joinType) {
        this.role = role;
        this.mediaType = mediaType;
        this.joinType = joinType;
    }

    public RCRTCIWRole getRole() {
        return role;
    }

    public RCRTCIWMediaType getMediaType() {
        return mediaType;
    }

    public RCRTCIWJoinType getJoinType() {
        return joinType;
    }

    public static final class Builder {

        private RCRTCIWRole role;
        private RCRTCIWMediaType mediaType;
        private RCRTCIWJoinType joinType;
        
        /**
         * These defaults apply when a with method is not called. Passing null to a with method
         * replaces the default with null, because nothing is checked.
         */
        private Builder() {
            this.role = RCRTCIWRole.MEETING_MEMBER;
            this.mediaType = RCRTCIWMediaType.AUDIO_VIDEO;
            this.joinType = RCRTCIWJoinType.KICK;
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder withRole(RCRTCIWRole role) {
            this.role = role;
            return this;
        }

        public Builder withMediaType(RCRTCIWMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder withJoinType(RCRTCIWJoinType joinType) {
            this.joinType = joinType;
            return this;
        }

        /**
         * Snapshots the current three values; changing the builder afterwards does not alter the
         * returned setup.
         */
        public RCRTCIWRoomSetup build() {
            return new RCRTCIWRoomSetup(role, mediaType, joinType);
        }
    }
    
    @Override
    public String toString() {
        // Includes all three fields.
        return "RCRTCIWRoomSetup{" +
                "role=" + role +
                ", mediaType=" + mediaType +
                ", joinType=" + joinType +
                '}';
    }
}
