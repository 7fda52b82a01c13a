/*
 * Forwards events from an RCRTCOtherRoom to the wrapper's event listener, and logs each forwarded
 * event. SDK users, streams and media types are converted into room id, user id, tag and media
 * type arguments. Stream events are split between default streams and tagged custom streams. The
 * listener is fetched from the engine interface on every event rather than kept, so each callback
 * goes to whatever the engine returns at that moment.
 */
package cn.rongcloud.rtc.wrapper.core.listenerimp;

import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.callback.IRCRTCOtherRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RCRTCStream;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.wrapper.RCRTCIWrapper;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;
import cn.rongcloud.rtc.wrapper.core.IRTCEngineForInternal;
import cn.rongcloud.rtc.wrapper.core.wrapper.RTCRoomWrapper;
import cn.rongcloud.rtc.wrapper.core.wrapper.RTCStreamWrapper;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWListener;
import cn.rongcloud.rtc.wrapper.utils.RCCollections;
import cn.rongcloud.rtc.wrapper.utils.RCWrapperLog;

import io.rong.imlib.model.Message;

import java.util.List;

/** RCRTCOtherRoom事件汇总 */
public class RCRTCSubRoomEventsListenerImpl extends IRCRTCOtherRoomEventsListener {

  private static final String TAG = "RCRTCSubRoomEventsListenerImpl";

  /**
   * Engine access used only to fetch the event listener. Inside the stream loops, the loop
   * variable also named wrapper hides this field, but getListener still reads the field.
   */
  private final IRTCEngineForInternal wrapper;

  /**
   * Leaving this room produces no wrapper event.
   */
  @Override public void onLeaveRoom(RCRTCOtherRoom room, int state) {
  }

  public RCRTCSubRoomEventsListenerImpl(IRTCEngineForInternal wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void onRemoteUserPublishResource(
      RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
    // Logs the raw room, user and stream list before any conversion, separately from the per-event
    // logs below.
    FinLog.d(TAG,
        "[onRemoteUserPublishResource] --> room=" + room + " , user=" + remoteUser + " , list="
            + RCCollections.toString(streams));
    // 远端用户发布资源时回调

    for (RTCStreamWrapper wrapper : RTCRoomWrapper.getMediaType(streams)) {
      // Published events come from the RTCRoomWrapper.getMediaType grouping of the streams, one
      // per returned entry; non-NORMAL entries carry a tag and go to the custom-stream callback.
      if (wrapper.getType() != RCRTCIWStreamType.NORMAL) {
        RCWrapperLog.logL("onRemoteCustomStreamPublished",
            "room|user|tag|type", room.getRoomId(), wrapper.getUserId(), wrapper.getTag(),
            wrapper.getMedia());
        getListener().onRemoteCustomStreamPublished(room.getRoomId(), wrapper.getUserId(),
            wrapper.getTag(), wrapper.getMedia());
      } else {
        RCWrapperLog.logL("onRemotePublished",
            "room|user|type", room.getRoomId(), wrapper.getUserId(), wrapper.getMedia());
        // Normal streams are reported without a tag.
        getListener().onRemotePublished(room.getRoomId(), wrapper.getUserId(), wrapper.getMedia());
      }
    }

    // After the publish events, every input stream also reports its current state, with disabled
    // meaning the resource state is DISABLED, so listeners learn each stream's enabled state
    // together with its publication.
    for (RCRTCInputStream inputStream : streams) {
      // Here the split is on the SDK stream type: any type other than DEFAULT is treated as custom
      // and reported with its tag, whereas the loop above splits on the wrapper stream type.
      if (inputStream.getType() != RCRTCStream.RCRTCType.DEFAULT) {
        RCWrapperLog.logL("onRemoteCustomStreamStateChanged",
            "room|user|tag|type|disabled",
            room.getRoomId(), inputStream.getUserId(), inputStream.getTag(),
            RCRTCIWrapper.toMediaType(inputStream.getMediaType()),
            inputStream.getResourceState() == RCRTCResourceState.DISABLED);
        // The SDK media type is converted with RCRTCIWrapper.toMediaType before it reaches the
        // listener.
        getListener()
            .onRemoteCustomStreamStateChanged(room.getRoomId(), inputStream.getUserId(),
                inputStream.getTag(),
                RCRTCIWrapper.toMediaType(inputStream.getMediaType()),
                inputStream.getResourceState() == RCRTCResourceState.DISABLED);
      } else {
        RCWrapperLog.logL("onRemoteStateChanged",
            "room|user|type|disabled",
            room.getRoomId(), inputStream.getUserId(),
            RCRTCIWrapper.toMediaType(inputStream.getMediaType()),
            inputStream.getResourceState() == RCRTCResourceState.DISABLED);
        getListener()
            .onRemoteStateChanged(room.getRoomId(), inputStream.getUserId(),
                RCRTCIWrapper.toMediaType(inputStream.getMediaType()),
                inputStream.getResourceState() == RCRTCResourceState.DISABLED);
      }
    }
  }

  @Override
  public void onRemoteUserUnpublishResource(
      RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
    FinLog.d(TAG,
        "[onRemoteUserUnpublishResource] --> room=" + room + " , user=" + remoteUser + " , list="
            + RCCollections.toString(streams));
    // 远端用户取消发布资源时回调

    for (RTCStreamWrapper wrapper : RTCRoomWrapper.getMediaType(streams)) {
      // Unpublishing reports only the unpublished events; unlike publishing, no state-change
      // callback follows.
      if (wrapper.getType() != RCRTCIWStreamType.NORMAL) {
        RCWrapperLog.logL("onRemoteCustomStreamUnpublished",
            "room|user|tag|type", room.getRoomId(), wrapper.getUserId(), wrapper.getTag(),
            wrapper.getMedia());
        getListener()
            .onRemoteCustomStreamUnpublished(room.getRoomId(), wrapper.getUserId(),
                wrapper.getTag(), wrapper.getMedia());
      } else {
        RCWrapperLog.logL("onRemoteUnpublished",
            "room|user|type", room.getRoomId(), wrapper.getUserId(), wrapper.getMedia());
        getListener().onRemoteUnpublished(room.getRoomId(), wrapper.getUserId(), wrapper.getMedia());
      }
    }
  }

  @Override
  public void onUserJoined(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser) {
    RCWrapperLog.logL("onUserJoined",
        "room|user", room.getRoomId(), remoteUser.getUserId());
    // Join, leave and offline events are passed on with just the room and user ids.
    getListener().onUserJoined(room.getRoomId(), remoteUser.getUserId());
  }

  @Override
  public void onUserLeft(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser) {
    RCWrapperLog.logL("onUserLeft",
        "room|user", room.getRoomId(), remoteUser.getUserId());
    getListener().onUserLeft(room.getRoomId(), remoteUser.getUserId());
  }

  @Override
  public void onUserOffline(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser) {
    RCWrapperLog.logL("onUserOffline",
        "room|user", room.getRoomId(), remoteUser.getUserId());
    getListener().onUserOffline(room.getRoomId(), remoteUser.getUserId());
  }

  /**
   * 房间内其他用户音频静音/取消静音
   */
  @Override
  public void onRemoteUserMuteAudio(
      RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute) {
    FinLog.d(TAG,
        "[onRemoteUserMuteAudio] --> room=" + room +
            " , user=" + remoteUser +
            " , stream=" + stream +
            " , mute=" + mute);
    // A DEFAULT stream maps to the plain state change and any other type to the custom-stream
    // change with its tag; mute is passed as the disabled flag.
    if (stream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
      RCWrapperLog.logL("onRemoteStateChanged",
          "room|user|type|disabled",
          room.getRoomId(), remoteUser.getUserId(), RCRTCIWMediaType.AUDIO, mute);
      getListener()
              .onRemoteStateChanged(room.getRoomId(), remoteUser.getUserId(),
                      RCRTCIWMediaType.AUDIO, mute);
    }else {
      RCWrapperLog.logL("onRemoteCustomStreamStateChanged",
          "room|user|tag|type|disabled",
          room.getRoomId(), remoteUser.getUserId(), stream.getTag(), RCRTCIWMediaType.AUDIO, mute);
      getListener().onRemoteCustomStreamStateChanged(
              room.getRoomId(),
              remoteUser.getUserId(),
              stream.getTag(),
              RCRTCIWMediaType.AUDIO, mute);
    }
  }

  @Override
  public void onRemoteUserMuteVideo(
      RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute) {
    FinLog.d(TAG,
        "[onRemoteUserMuteVideo] --> room=" + room +
            " , user=" + remoteUser +
            " , stream=" + stream +
            " , mute=" + mute);
    // Same mapping as the audio mute handler, with the media type fixed to VIDEO.
    if (stream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
      RCWrapperLog.logL("onRemoteStateChanged",
          "room|user|type|disabled",
          room.getRoomId(), remoteUser.getUserId(), RCRTCIWMediaType.VIDEO, mute);
      getListener().onRemoteStateChanged(
              room.getRoomId(),
              remoteUser.getUserId(),
              RCRTCIWMediaType.VIDEO,
              mute);
    } else {
      RCWrapperLog.logL("onRemoteCustomStreamStateChanged",
          "room|user|tag|type|disabled",
          room.getRoomId(), remoteUser.getUserId(), stream.getTag(), RCRTCIWMediaType.VIDEO, mute);
      getListener().onRemoteCustomStreamStateChanged(
              room.getRoomId(),
              remoteUser.getUserId(),
              stream.getTag(),
              RCRTCIWMediaType.VIDEO, mute);
    }
  }

  @Override
  public void onFirstRemoteVideoFrame(RCRTCOtherRoom room, String userId, String tag) {
    RCWrapperLog.logL("onRemoteFirstFrame", "room|userId|type", room.getRoomId(), userId, RCRTCIWMediaType.VIDEO);
    // The first frame is always reported as VIDEO and the tag is not passed on, so frames from
    // different tagged streams of one user look alike to the listener.
    getListener().onRemoteFirstFrame(room.getRoomId(), userId, RCRTCIWMediaType.VIDEO);
  }

  @Override
  public void onReceiveSEI(RCRTCOtherRoom room, String userId, String msg) {
    RCWrapperLog.logL("onSeiReceived", "room|userId|sei", room.getRoomId(), userId, msg);
    // SEI text is passed through unchanged together with the sender's user id.
    getListener().onSeiReceived(room.getRoomId(), userId, msg);
  }

  @Override
  public void onReceiveMessage(RCRTCOtherRoom room, Message message) {
    // Received room messages are only logged; no listener callback is made.
    RCWrapperLog.logL("onMessageReceived", "room", room.getRoomId());
  }

  private IRCRTCIWListener getListener() {
    // Looked up from the engine on each call rather than stored.
    return wrapper.getListener();
  }
}
