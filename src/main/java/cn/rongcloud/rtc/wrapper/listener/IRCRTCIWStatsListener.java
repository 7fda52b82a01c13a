package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLocalAudioStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLocalVideoStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRemoteAudioStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRemoteVideoStats;

/**
 * Periodic statistics for local, remote, custom and live mix streams; remote stats are keyed by
 * user and stream ID, and custom remote stats also carry the room ID.
 */
public interface IRCRTCIWStatsListener {
    /**
     * 远端音频数据
     *
     * @param stats 远端音频数据
     */
    void onRemoteAudioStats(String userId, String streamId, RCRTCIWRemoteAudioStats stats);

    /**
     * 远端混流音频数据
     *
     * @param stats 远端混流音频数据
     */
    void onLiveMixAudioStats(RCRTCIWRemoteAudioStats stats);

    /**
     * 混流流内成员的音频等级
     *
     * @param userId 用户ID
     * @param audioLevel 音频等级
     */
    void onLiveMixMemberAudioStats(String userId, int audioLevel);

    /**
     * 混流流内成员的音频等级
     *
     * @param userId   用户ID
     * @param streamId 流ID
     * @param audioLevel 音频等级
     */
    void onLiveMixMemberCustomAudioStats(String userId, String streamId, int audioLevel);

    /**
     * 远端视频数据
     *
     * @param stats 远端视频数据
     */
    void onRemoteVideoStats(String userId, String streamId, RCRTCIWRemoteVideoStats stats);

    /**
     * 远端混流视频数据
     *
     * @param stats 远端混流视频数据
     */
    void onLiveMixVideoStats(RCRTCIWRemoteVideoStats stats);

    /**
     * 本地音频数据
     *
     * @param stats 本地音频数据
     */
    void onLocalAudioStats(RCRTCIWLocalAudioStats stats);

    /**
     * 本地视频数据
     *
     * @param stats 本地视频数据
     */
    void onLocalVideoStats(RCRTCIWLocalVideoStats stats);

    /**
     * 远端自定义流音频数据
     *
     * @param stats 远端音频数据
     */
    void onRemoteCustomAudioStats(String roomId, String userId, String streamId,RCRTCIWRemoteAudioStats stats);

    /**
     * 远端自定义流视频数据
     *
     * @param stats 远端视频数据
     */
    void onRemoteCustomVideoStats(String roomId, String userId, String streamId,RCRTCIWRemoteVideoStats stats);

    /**
     * 本地自定义流音频数据
     *
     * @param streamId 流 ID
     * @param stats 本地自定义流音频数据
     */
    void onLocalCustomAudioStats(String streamId, RCRTCIWLocalAudioStats stats);

    /**
     * 本地自定义流视频数据
     *
     * @param streamId 流 ID
     * @param stats 本地自定义流视频数据
     */
    void onLocalCustomVideoStats(String streamId, RCRTCIWLocalVideoStats stats);

    /**
     * 网络质量数据
     *
     * @param stats 网络质量数据
     */
    void onNetworkStats(RCRTCIWNetworkStats stats);
}
