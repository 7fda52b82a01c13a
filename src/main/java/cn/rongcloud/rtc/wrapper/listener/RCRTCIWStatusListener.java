/*
 * Gives every one of the 13 stats callbacks in IRCRTCIWStatsListener an empty body, so a subclass
 * overrides only the statistics it reads and the rest are dropped. It holds no state, and each
 * callback only receives the values passed to it.
 */
package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLocalAudioStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLocalVideoStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRemoteAudioStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRemoteVideoStats;

public abstract class RCRTCIWStatusListener implements IRCRTCIWStatsListener {
    @Override
    public void onRemoteAudioStats(String userId, String streamId, RCRTCIWRemoteAudioStats stats) {

    }

    @Override
    public void onLiveMixAudioStats(RCRTCIWRemoteAudioStats stats) {

    }

    /**
     * Live-mix member audio arrives as a bare int level for each user, not as a stats object.
     */
    @Override
    public void onLiveMixMemberAudioStats(String userId, int audioLevel) {

    }

    @Override
    public void onLiveMixMemberCustomAudioStats(String userId, String streamId, int audioLevel) {

    }

    @Override
    public void onLiveMixVideoStats(RCRTCIWRemoteVideoStats stats) {

    }

    @Override
    public void onRemoteVideoStats(String userId, String streamId, RCRTCIWRemoteVideoStats stats) {

    }

    @Override
    public void onLocalAudioStats(RCRTCIWLocalAudioStats stats) {

    }

    @Override
    public void onLocalVideoStats(RCRTCIWLocalVideoStats stats) {

    }

    /**
     * Remote custom-stream stats add a leading roomId, which the plain remote stats callbacks
     * lack.
     */
    @Override
    public void onRemoteCustomAudioStats(String roomId, String userId, String streamId, RCRTCIWRemoteAudioStats stats) {

    }

    @Override
    public void onRemoteCustomVideoStats(String roomId, String userId, String streamId, RCRTCIWRemoteVideoStats stats) {

    }

    /**
     * Local custom-stream stats are identified by streamId only.
     */
    @Override
    public void onLocalCustomAudioStats(String streamId, RCRTCIWLocalAudioStats stats) {

    }

    @Override
    public void onLocalCustomVideoStats(String streamId, RCRTCIWLocalVideoStats stats) {

    }

    @Override
    public void onNetworkStats(RCRTCIWNetworkStats stats) {

    }
}
