/*
 * Translates each SDK connection status report into the wrapper's statistics callbacks in a fixed
 * order: overall network stats, then local audio sends, local video sends, remote audio receives
 * and remote video receives. Each stream entry is routed by stream type to a normal, custom-tag or
 * live-mix callback. Remote entries are tied to a room through the shared room wrapper's
 * user-to-room lookup. Live mix member audio levels are reported separately, with each stream id
 * split into its user id and a tag.
 */
package cn.rongcloud.rtc.wrapper.core.listenerimp;

import cn.rongcloud.rtc.api.RCRTCBaseRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.report.RCRTCLiveAudioState;
import cn.rongcloud.rtc.api.report.StatusBean;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.base.RCRTCStream;
import cn.rongcloud.rtc.center.stream.RCTinyVideoOutStream;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLocalAudioStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLocalVideoStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRemoteAudioStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRemoteVideoStats;
import cn.rongcloud.rtc.wrapper.core.wrapper.RTCRoomWrapper;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWStatsListener;

import java.util.Collection;
import java.util.List;

/** 状态上报 */
public class IRCRTCStatusReportListenerImpl extends IRCRTCStatusReportListener {

  /**
   * Room wrapper used to find which room a remote user is in and to turn live audio state lists
   * into a map.
   */
  private final RTCRoomWrapper wrapper;
  private final IRCRTCIWStatsListener listener;

  public IRCRTCStatusReportListenerImpl(
      RTCRoomWrapper wrapper, IRCRTCIWStatsListener listener) {
    this.wrapper = wrapper;
    this.listener = listener;
  }

  @Override public void onConnectionStats(StatusReport statusReport) {
    this.listener.onNetworkStats(new RCRTCIWNetworkStats(RCRTCIWNetworkType.toNetworkType(statusReport.networkType), statusReport.ipAddress, statusReport.bitRateSend,
        statusReport.bitRateRcv, statusReport.rtt));
    for (StatusBean statusBean : statusReport.statusAudioSends.values()) {
      RCRTCIWLocalAudioStats localAudioStats = new RCRTCIWLocalAudioStats(
          statusBean.codecName, statusBean.bitRate, statusBean.audioLevel, statusBean.packetLostRate, statusBean.rtt);
      // Customized, screen-share and CDN sends are reported as custom streams keyed by tag; every
      // other send type goes to the plain local audio callback.
      if (statusBean.streamType == RCRTCStream.RCRTCType.CUSTOMIZED
          || statusBean.streamType == RCRTCStream.RCRTCType.SCREEN_SHARE
          || statusBean.streamType == RCRTCStream.RCRTCType.CDN) {
        if (statusBean.id == null) {
          continue;
        }
        // The tag is the last underscore-separated part of the stream id, e.g. "u1_ab_cam" splits
        // into three parts and yields "cam"; an id without an underscore gives one part and the
        // entry is dropped.
        String[] split = statusBean.id.split("_");
        if (split.length > 1) {
          this.listener.onLocalCustomAudioStats(split[split.length - 1], localAudioStats);
        }
      } else {
        this.listener.onLocalAudioStats(localAudioStats);
      }
    }

    for (StatusBean statusBean : statusReport.statusVideoSends.values()) {
      // Unlike the audio loop, a null id skips any video send entry, the default type included,
      // because the id is also needed for the tiny-stream check below.
      if (statusBean.id == null) {
        continue;
      }
      if (statusBean.streamType == RCRTCStream.RCRTCType.CUSTOMIZED
          || statusBean.streamType == RCRTCStream.RCRTCType.SCREEN_SHARE
          || statusBean.streamType == RCRTCStream.RCRTCType.CDN) {
        String[] split = statusBean.id.split("_");
        if (split.length > 1) {
          // Custom video stats always carry a false tiny flag.
          this.listener.onLocalCustomVideoStats(split[split.length - 1],
              new RCRTCIWLocalVideoStats(
                  false, statusBean.codecName, statusBean.bitRate, statusBean.frameRate, statusBean.frameWidth,
                  statusBean.frameHeight, statusBean.packetLostRate, statusBean.rtt));
        }
      } else {
        // A default send whose id ends with the tiny stream's marker is flagged as the small
        // stream, so a main stream and a tiny stream each produce their own local video callback.
        boolean isTiny = statusBean.id.endsWith(RCTinyVideoOutStream.TINY.toString());
        this.listener.onLocalVideoStats(new RCRTCIWLocalVideoStats(
            isTiny, statusBean.codecName, statusBean.bitRate, statusBean.frameRate, statusBean.frameWidth,
            statusBean.frameHeight, statusBean.packetLostRate, statusBean.rtt));
      }
    }

    for (StatusBean statusBean : statusReport.statusAudioRcvs.values()) {
      RCRTCIWRemoteAudioStats remoteAudioStats = new RCRTCIWRemoteAudioStats(
          statusBean.codecName, statusBean.bitRate, statusBean.audioLevel, statusBean.packetLostRate, statusBean.rtt);
      if (statusBean.streamType == RCRTCStream.RCRTCType.DEFAULT) {
        // Remote default stats need the room the user is in; if the lookup returns null, the entry
        // is dropped without a callback.
        RCRTCBaseRoom room = wrapper.getRemoteUserRoom(statusBean.uid);
        if (room != null) {
          this.listener.onRemoteAudioStats(room.getRoomId(), statusBean.uid, remoteAudioStats);
        }

      } else if (statusBean.streamType == RCRTCStream.RCRTCType.LIVE) {
        // Live-mix audio has no owning user room, so it is reported without a room or user id.
        this.listener.onLiveMixAudioStats(remoteAudioStats);

      } else {
        if (statusBean.id == null) {
          continue;
        }
        String[] split = statusBean.id.split("_");
        if (split.length > 1) {
          RCRTCBaseRoom room = wrapper.getRemoteUserRoom(statusBean.uid);
          if (room != null) {
            this.listener.onRemoteCustomAudioStats(
                room.getRoomId(), statusBean.uid, split[split.length - 1], remoteAudioStats);
          }
        }
      }
    }

    for (StatusBean statusBean : statusReport.statusVideoRcvs.values()) {
      RCRTCIWRemoteVideoStats remoteVideoStats = new RCRTCIWRemoteVideoStats(
          statusBean.codecName, statusBean.bitRate, statusBean.frameRate, statusBean.frameWidth,
          statusBean.frameHeight, statusBean.packetLostRate, statusBean.rtt);
      // Same routing as remote audio: default streams by user room, live mix without a room, and
      // anything else by the tag taken from the id's last underscore segment.
      if (statusBean.streamType == RCRTCStream.RCRTCType.DEFAULT) {
        RCRTCBaseRoom room = wrapper.getRemoteUserRoom(statusBean.uid);
        if (room != null) {
          this.listener.onRemoteVideoStats(
              room.getRoomId(), statusBean.uid, remoteVideoStats);
        }
      } else if (statusBean.streamType == RCRTCStream.RCRTCType.LIVE) {
        this.listener.onLiveMixVideoStats(remoteVideoStats);
      } else {
        if (statusBean.id == null) {
          continue;
        }
        String[] split = statusBean.id.split("_");
        if (split.length > 1) {
          RCRTCBaseRoom room = wrapper.getRemoteUserRoom(statusBean.uid);
          if (room != null) {
            this.listener.onRemoteCustomVideoStats(
                room.getRoomId(), statusBean.uid, split[split.length - 1], remoteVideoStats);
          }
        }
      }
    }
  }

  @Override
  public void reportLiveAudioStates(List<RCRTCLiveAudioState> liveAudioStates) {
    // The room wrapper turns the reported list into a map, and only the map's values are iterated.
    Collection<RCRTCLiveAudioState> audioStates =
        this.wrapper.getFullAudioStates(liveAudioStates).values();
    String customTag;
    for (RCRTCLiveAudioState audioState : audioStates) {
      // Drops the user id and one separator character from the front of the stream id, e.g. user
      // "u1" with stream "u1_cam" gives tag "cam"; the stream id must be longer than the user id
      // or substring throws.
      customTag = audioState.streamId.substring(audioState.userId.length() + 1);
      // The tag "RongCloudRTC" marks the user's default stream and goes to the member callback;
      // any other tag is a custom stream.
      if (customTag.equals("RongCloudRTC")) {
        this.listener.onLiveMixMemberAudioStats(audioState.userId, audioState.audioLevel);
      } else {
        this.listener.onLiveMixMemberCustomAudioStats(
            audioState.userId, customTag, audioState.audioLevel);
      }
    }
  }
}
