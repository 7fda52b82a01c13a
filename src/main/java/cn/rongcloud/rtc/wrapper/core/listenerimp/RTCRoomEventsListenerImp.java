/*
 * Turns room events from the RTC SDK into calls on the wrapper listener that the internal engine
 * holds. Most handlers do the same steps. They log the raw event, then fetch the SDK engine and
 * its current room from the internal engine. If either is null they log an error and stop;
 * otherwise they pass the room id and event data to the wrapper listener, logging each forwarded
 * call first. Stream-list events first become RTCStreamWrapper entries and are then split into
 * normal and custom-stream callbacks, while first-frame events are split by stream tag. The
 * sub-room handlers call the superclass first, and onFinishOtherRoom also leaves the other room
 * and removes it from the room wrapper's sub-room list.
 */
package cn.rongcloud.rtc.wrapper.core.listenerimp;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCLocalUser;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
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

import java.util.Collection;
import java.util.List;

public class RTCRoomEventsListenerImp extends IRCRTCRoomEventsListener {
    private static final String TAG = "RTCRoomEventsListenerImp";
    /**
     * Supplies both the SDK engine (getEngine) and the wrapper listener. getEngine may return
     * null, so most handlers check its result before reading the room.
     */
    private final IRTCEngineForInternal engine;
    /**
     * Room wrapper that only onFinishOtherRoom touches, to drop a disbanded sub-room. Every other
     * handler reads the room id from the SDK engine's current room instead.
     */
    private final RTCRoomWrapper room;

    public RTCRoomEventsListenerImp(IRTCEngineForInternal engine, RTCRoomWrapper room) {
        this.engine = engine;
        this.room = room;
    }

    /**
     * Looks the listener up on the engine at every call instead of caching it, so a listener
     * swapped on the engine is used from the next event on. Handlers call methods on the result
     * directly, so it must be non-null whenever an event is forwarded.
     */
    public IRCRTCIWListener getListener() {
        return engine.getListener();
    }

    /**
     * The leave code is not forwarded; leaving the room produces no wrapper callback here.
     */
    @Override
    public void onLeaveRoom(int code) {

    }

    /**
     * Works in two passes. Every publish callback (normal or custom) is sent before any state
     * callback. Then each raw stream sends one state callback carrying its disabled flag, so a
     * listener sees publish first and the enable or disable state right after.
     */
    @Override
    public void onRemoteUserPublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onRemoteUserPublishResource] --> user=").append(remoteUser)
                .append(" , list=").append(RCCollections.toString(streams))
                .toString()
        );
        // This local shadows the engine field, which is therefore reached through this.engine.
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onRemoteUserPublishResource","[onRemoteUserPublishResource] --> RCRTCEngine is Null");
            return;
        }

        // This SDK room, not the RTCRoomWrapper field of the same name, supplies the room id for
        // every callback below.
        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onRemoteUserPublishResource","[onRemoteUserPublishResource] --> RCRTCRoom is Null");
            return;
        }

        // RTCRoomWrapper.getMediaType builds RTCStreamWrapper entries from the SDK streams. The
        // publish callbacks read user id, tag, media type and wrapper stream type from these
        // entries, not from the raw streams.
        Collection<RTCStreamWrapper> wrappedStreams = RTCRoomWrapper.getMediaType(streams);

        // 分别回调
        for (RTCStreamWrapper stream : wrappedStreams) {
            // Any wrapper type other than NORMAL is reported as a custom stream together with its
            // tag; a NORMAL entry goes to onRemotePublished, which takes no tag.
            if (stream.getType() != RCRTCIWStreamType.NORMAL) {
                RCWrapperLog.logL("onRemoteCustomStreamPublished","roomId|userId|tag|type", room.getRoomId(), stream.getUserId(), stream.getTag(), stream.getMedia());
                getListener().onRemoteCustomStreamPublished(
                        room.getRoomId(),
                        stream.getUserId(),
                        stream.getTag(),
                        stream.getMedia()

                );
            } else {
                RCWrapperLog.logL("onRemotePublished", "roomId|userId|type", room.getRoomId(), stream.getUserId(), stream.getMedia());
                getListener().onRemotePublished(room.getRoomId(), stream.getUserId(), stream.getMedia());
            }

        }

        // Disabled
        for (RCRTCInputStream stream : streams) {
            // This pass chooses by the SDK stream type DEFAULT on the raw streams, not by the
            // wrapper type used above. The media type is converted with RCRTCIWrapper.toMediaType.
            if (stream.getType() != RCRTCStream.RCRTCType.DEFAULT) {
                RCWrapperLog.logL("onRemoteCustomStreamStateChanged"
                        ,"roomId|userId|tag|type|disabled"
                        ,room.getRoomId()
                        ,stream.getUserId()
                        ,stream.getTag()
                        ,RCRTCIWrapper.toMediaType(stream.getMediaType())
                        ,(stream.getResourceState() == RCRTCResourceState.DISABLED)
                );

                // The disabled flag is true only when the resource state equals DISABLED; any
                // other state reports false, so enabled streams also produce a state callback with
                // false.
                getListener().onRemoteCustomStreamStateChanged(
                        room.getRoomId(),
                        stream.getUserId(),
                        stream.getTag(),
                        RCRTCIWrapper.toMediaType(stream.getMediaType()),
                        stream.getResourceState() == RCRTCResourceState.DISABLED
                );
            } else {
                RCWrapperLog.logL("onRemoteStateChanged"
                        ,"roomId|userId|type|disabled"
                        ,room.getRoomId()
                        ,stream.getUserId()
                        ,RCRTCIWrapper.toMediaType(stream.getMediaType())
                        ,(stream.getResourceState() == RCRTCResourceState.DISABLED)
                );

                getListener().onRemoteStateChanged(room.getRoomId()
                        , stream.getUserId()
                        , RCRTCIWrapper.toMediaType(stream.getMediaType())
                        , stream.getResourceState() == RCRTCResourceState.DISABLED
                );
            }

        }
    }

    /**
     * The mute flag is forwarded as the disabled value, and the media type is always AUDIO,
     * whatever the stream reports. Unlike the publish handler, the user id comes from remoteUser,
     * not from the stream.
     */
    @Override
    public void onRemoteUserMuteAudio(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onRemoteUserMuteAudio] --> user=").append(remoteUser)
                .append(" , stream=").append(stream)
                .append(" , mute=").append(mute)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onRemoteUserMuteAudio","[onRemoteUserMuteAudio] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onRemoteUserMuteAudio","[onRemoteUserMuteAudio] --> RCRTCRoom is Null");
            return;
        }

        // A DEFAULT stream goes to onRemoteStateChanged without a tag; any other SDK type goes to
        // the custom-stream callback with the stream's tag. For example, mute=true on a DEFAULT
        // stream gives onRemoteStateChanged(roomId, userId, AUDIO, true).
        if (stream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
            RCWrapperLog.logL("onRemoteStateChanged", "roomId|userId|type|disabled", room.getRoomId(), remoteUser.getUserId(), RCRTCIWMediaType.AUDIO, mute);
            getListener().onRemoteStateChanged(room.getRoomId(),
                    remoteUser.getUserId(),
                    RCRTCIWMediaType.AUDIO,
                    mute
            );
        } else {
            RCWrapperLog.logL("onRemoteCustomStreamStateChanged", "roomId|userId|tag|type|disabled", room.getRoomId(), remoteUser.getUserId(), stream.getTag(), RCRTCIWMediaType.AUDIO, mute);
            getListener().onRemoteCustomStreamStateChanged(
                    room.getRoomId(),
                    remoteUser.getUserId(),
                    stream.getTag(),
                    RCRTCIWMediaType.AUDIO,
                    mute
            );
        }
    }

    /**
     * Same as onRemoteUserMuteAudio, except the media type passed on is always VIDEO.
     */
    @Override
    public void onRemoteUserMuteVideo(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onRemoteUserMuteVideo] --> user=").append(remoteUser)
                .append(" , stream=").append(stream)
                .append(" , mute=").append(mute)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onRemoteUserMuteVideo","[onRemoteUserMuteVideo] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onRemoteUserMuteVideo","[onRemoteUserMuteVideo] --> RCRTCRoom is Null");
            return;
        }

        if (stream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
            RCWrapperLog.logL("onRemoteStateChanged", "roomId|userId|type|disabled", room.getRoomId(), remoteUser.getUserId(), RCRTCIWMediaType.VIDEO, mute);
            getListener().onRemoteStateChanged(room.getRoomId(),
                    remoteUser.getUserId(),
                    RCRTCIWMediaType.VIDEO,
                    mute
            );
        } else {
            RCWrapperLog.logL("onRemoteCustomStreamStateChanged", "roomId|userId|tag|type|disabled", room.getRoomId(), remoteUser.getUserId(), stream.getTag(), RCRTCIWMediaType.VIDEO, mute);
            getListener().onRemoteCustomStreamStateChanged(
                    room.getRoomId(),
                    remoteUser.getUserId(),
                    stream.getTag(),
                    RCRTCIWMediaType.VIDEO,
                    mute
            );
        }
    }

    /**
     * Has only the unpublish pass; unlike the publish handler, no state callbacks follow.
     */
    @Override
    public void onRemoteUserUnpublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onRemoteUserUnpublishResource] --> user=").append(remoteUser)
                .append(" , list=").append(RCCollections.toString(streams))
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onRemoteUserUnpublishResource","[onRemoteUserUnpublishResource] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onRemoteUserUnpublishResource","[onRemoteUserUnpublishResource] --> RCRTCRoom is Null");
            return;
        }

        Collection<RTCStreamWrapper> wrappedStreams = RTCRoomWrapper.getMediaType(streams);

        // 分别回调
        for (RTCStreamWrapper stream : wrappedStreams) {
            // Wrapper types other than NORMAL go to onRemoteCustomStreamUnpublished with their
            // tag; NORMAL goes to onRemoteUnpublished without one.
            if (stream.getType() != RCRTCIWStreamType.NORMAL) {
                RCWrapperLog.logL("onRemoteCustomStreamUnpublished","roomId|userId|tag|type", room.getRoomId(), stream.getUserId(), stream.getTag(), stream.getMedia());
                getListener().onRemoteCustomStreamUnpublished(
                        room.getRoomId(),
                        stream.getUserId(),
                        stream.getTag(),
                        stream.getMedia()
                );
            } else {
                RCWrapperLog.logL("onRemoteUnpublished", "roomId|userId|type", room.getRoomId(), stream.getUserId(), stream.getMedia());
                getListener().onRemoteUnpublished(room.getRoomId(), stream.getUserId(), stream.getMedia());
            }

        }
    }

    /**
     * Passes the current SDK room id with the joining user's id; if the engine or room is missing,
     * the join is only logged as an error.
     */
    @Override
    public void onUserJoined(RCRTCRemoteUser remoteUser) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onUserJoined] --> user=").append(remoteUser)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onUserJoined", "[onUserJoined] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onUserJoined", "[onUserJoined] --> RCRTCRoom is Null");
            return;
        }

        RCWrapperLog.logL("onUserJoined", "roomId|userId", room.getRoomId(), remoteUser.getUserId());
        getListener().onUserJoined(room.getRoomId(), remoteUser.getUserId());
    }

    /**
     * Same shape as onUserJoined, forwarding to onUserLeft.
     */
    @Override
    public void onUserLeft(RCRTCRemoteUser remoteUser) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onUserLeft] --> user=").append(remoteUser)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onUserLeft", "[onUserLeft] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onUserLeft", "[onUserLeft] --> RCRTCRoom is Null");
            return;
        }

        RCWrapperLog.logL("onUserLeft", "roomId|userId", room.getRoomId(), remoteUser.getUserId());
        getListener().onUserLeft(room.getRoomId(), remoteUser.getUserId());
    }

    /**
     * Same shape as onUserJoined, forwarding to onUserOffline.
     */
    @Override
    public void onUserOffline(RCRTCRemoteUser remoteUser) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onUserOffline] --> user=").append(remoteUser)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onUserOffline", "[onUserOffline] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onUserOffline", "[onUserOffline] --> RCRTCRoom is Null");
            return;
        }

        RCWrapperLog.logL("onUserOffline", "roomId|userId", room.getRoomId(), remoteUser.getUserId());
        getListener().onUserOffline(room.getRoomId(), remoteUser.getUserId());
    }

    /**
     * The engine and room are not checked because the callback carries only a media type. Each
     * wrapped entry fires one onRemoteLiveMixPublished, with no room or user id.
     */
    @Override
    public void onPublishLiveStreams(List<RCRTCInputStream> streams) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onPublishLiveStreams] --> list=").append(RCCollections.toString(streams))
                .toString()
        );

        Collection<RTCStreamWrapper> wrappedStreams = RTCRoomWrapper.getMediaType(streams);

        for (RTCStreamWrapper stream : wrappedStreams) {
            RCWrapperLog.logL("onRemoteLiveMixPublished","type", stream.getMedia());
            getListener().onRemoteLiveMixPublished(stream.getMedia());
        }
    }

    /**
     * Mirror of onPublishLiveStreams: one onRemoteLiveMixUnpublished per wrapped entry, with no
     * engine or room check.
     */
    @Override
    public void onUnpublishLiveStreams(List<RCRTCInputStream> streams) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onUnpublishLiveStreams] --> list=").append(RCCollections.toString(streams))
                .toString()
        );

        Collection<RTCStreamWrapper> wrappedStreams = RTCRoomWrapper.getMediaType(streams);

        for (RTCStreamWrapper stream : wrappedStreams) {
            RCWrapperLog.logL("onRemoteLiveMixUnpublished","type", stream.getMedia());
            getListener().onRemoteLiveMixUnpublished(stream.getMedia());
        }
    }

    /**
     * The tag picks the callback. "RongCloudMCULive" goes to the live-mix first frame and
     * "RongCloudRTC" to the normal first frame. "RongCloudSEI" and "RongCloudMCUSEI" produce
     * nothing, and any other tag goes to the custom-stream first frame. tag must be non-null,
     * since equals is called on it.
     */
    @Override
    public void onFirstRemoteAudioFrame(String userId, String tag) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onFirstRemoteAudioFrame] --> userId=").append(userId)
                .append(" , tag=").append(tag)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onFirstRemoteAudioFrame","[onFirstRemoteAudioFrame] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onFirstRemoteAudioFrame","[onFirstRemoteAudioFrame] --> RCRTCRoom is Null");
            return;
        }

        // Matches are exact and case-sensitive. For example, a tag of "screen" fails all four
        // tests and reaches onRemoteCustomStreamFirstFrame with that tag and AUDIO.
        if (tag.equals("RongCloudMCULive")) {
            RCWrapperLog.logL("onRemoteLiveMixFirstFrame", "type", RCRTCIWMediaType.AUDIO);
            getListener().onRemoteLiveMixFirstFrame(RCRTCIWMediaType.AUDIO);
        } else if (tag.equals("RongCloudRTC")) {
            RCWrapperLog.logL("onRemoteFirstFrame", "roomId|userId|type", room.getRoomId(), userId, RCRTCIWMediaType.AUDIO);
            getListener().onRemoteFirstFrame(room.getRoomId(), userId, RCRTCIWMediaType.AUDIO);
        } else if (!tag.equals("RongCloudSEI") && !tag.equals("RongCloudMCUSEI")) {
            // SEI tags get no first-frame callback
            RCWrapperLog.logL("onRemoteCustomStreamFirstFrame", "roomId|userId|tag|type", room.getRoomId(), userId, tag, RCRTCIWMediaType.AUDIO);
            getListener().onRemoteCustomStreamFirstFrame(room.getRoomId(),
                    userId,
                    tag,
                    RCRTCIWMediaType.AUDIO
            );
        }
    }

    /**
     * Uses the same tag routing as onFirstRemoteAudioFrame, with VIDEO as the type. width and
     * height are logged but not passed to any listener callback.
     */
    @Override
    public void onFirstRemoteVideoFrame(String userId, String tag, int width, int height) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onFirstRemoteVideoFrame] --> userId=").append(userId)
                .append(" , tag=").append(tag)
                .append(" , width=").append(width)
                .append(" , height=").append(height)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onFirstRemoteVideoFrame","[onFirstRemoteVideoFrame] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onFirstRemoteVideoFrame","[onFirstRemoteVideoFrame] --> RCRTCRoom is Null");
            return;
        }

        if (tag.equals("RongCloudMCULive")) {
            RCWrapperLog.logL("onRemoteLiveMixFirstFrame", "type", RCRTCIWMediaType.VIDEO);
            getListener().onRemoteLiveMixFirstFrame(RCRTCIWMediaType.VIDEO);
        } else if (tag.equals("RongCloudRTC")) {
            RCWrapperLog.logL("onRemoteFirstFrame", "roomId|userId|type",room.getRoomId(), userId, RCRTCIWMediaType.VIDEO);
            getListener().onRemoteFirstFrame(room.getRoomId(), userId, RCRTCIWMediaType.VIDEO);
        } else if (!tag.equals("RongCloudSEI") && !tag.equals("RongCloudMCUSEI")) {
            RCWrapperLog.logL("onRemoteCustomStreamFirstFrame", "roomId|userId|tag|type", room.getRoomId(), userId, tag, RCRTCIWMediaType.VIDEO);
            getListener().onRemoteCustomStreamFirstFrame(room.getRoomId(),
                    userId,
                    tag,
                    RCRTCIWMediaType.VIDEO
            );
        }
    }

    /**
     * The message is only logged; no listener method is called, so no wrapper callback results
     * from a received message.
     */
    @Override
    public void onReceiveMessage(Message message) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onReceiveMessage] --> message=").append(message)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onReceiveMessage","[onReportFirstFrame] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onReceiveMessage","[onReportFirstFrame] --> RCRTCRoom is Null");
            return;
        }
        RCWrapperLog.logL("onMessageReceived","roomId|message",room.getRoomId(),message);
    }

    /**
     * The superclass handler runs first. The request is then forwarded as-is, with no engine or
     * room check, because all the ids come with the event.
     */
    @Override
    public void onRequestJoinOtherRoom(String fromRoomId, String fromUserId, String message) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onRequestJoinOtherRoom] --> inviterRoomId=").append(fromRoomId)
                .append(" , inviterUserId=").append(fromUserId)
                .append(" , extra=").append(message)
                .toString()
        );
        super.onRequestJoinOtherRoom(fromRoomId, fromUserId, message);
        RCWrapperLog.logL("onJoinSubRoomRequestReceived", "inviterRoomId|inviterUserId|extra", fromRoomId, fromUserId, message);
        getListener().onJoinSubRoomRequestReceived(fromRoomId, fromUserId, message);
    }

    /**
     * Same order as onRequestJoinOtherRoom: superclass first, then the cancel is forwarded
     * unchecked.
     */
    @Override
    public void onCancelRequestOtherRoom(String fromRoomId, String fromUserId, String message) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onCancelRequestOtherRoom] --> inviterRoomId=").append(fromRoomId)
                .append(" , inviterUserId=").append(fromUserId)
                .append(" , extra=").append(message)
                .toString()
        );
        super.onCancelRequestOtherRoom(fromRoomId, fromUserId, message);
        RCWrapperLog.logL("onCancelJoinSubRoomRequestReceived", "inviterRoomId|inviterUserId|extra", fromRoomId, fromUserId, message);
        getListener().onCancelJoinSubRoomRequestReceived(fromRoomId, fromUserId, message);
    }

    /**
     * Decides by the agree flag and who the local user is. An agreed response seen by a user who
     * is neither inviter nor invitee reports a binding. An agreed response seen by the invitee
     * reports nothing. A refusal, or any response seen by the inviter, goes to
     * onJoinSubRoomRequestResponseReceived.
     */
    @Override
    public void onResponseJoinOtherRoom(String fromRoomId, String fromUserId, String responseRoomId, String responseUserId, boolean response, String message) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onResponseJoinOtherRoom] --> inviterRoomId=").append(fromRoomId)
                .append(" , inviterUserId=").append(fromUserId)
                .append(" , inviteeRoomId=").append(responseRoomId)
                .append(" , inviteeUserId=").append(responseUserId)
                .append(" , agree=").append(response)
                .append(" , extra=").append(message)
                .toString()
        );
        super.onResponseJoinOtherRoom(fromRoomId, fromUserId, responseRoomId, responseUserId, response, message);

        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onResponseJoinOtherRoom","[onResponseJoinOtherRoom] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onResponseJoinOtherRoom","[onResponseJoinOtherRoom] --> RCRTCRoom is Null");
            return;
        }

        // The local user's id is what tells inviter, invitee and bystander apart in the branch
        // below.
        RCRTCLocalUser localUser = room.getLocalUser();
        if (null == localUser) {
            RCWrapperLog.logE("onResponseJoinOtherRoom","[onResponseJoinOtherRoom] --> RCRTCRoom is Null");
            return;
        }

        // Agree to do binding
        if (response && (!localUser.getUserId().equals(fromUserId))) {
            // 排除发起者和合流者
            if (!localUser.getUserId().equals(responseUserId)) {
                // Reports whichever room is not the current one. For example, with inviter room
                // "A", invitee room "B" and a bystander in "A", fromRoomId equals the current
                // room, so "B" is reported; a bystander in "B" gets "A".
                RCWrapperLog.logL("onSubRoomBanded", "roomId", (fromRoomId.equals(room.getRoomId()))?responseRoomId: fromRoomId);
                getListener().onSubRoomBanded((fromRoomId.equals(room.getRoomId()))?responseRoomId: fromRoomId);
            }
        } else {
            // Reached when the response is a refusal (for any local user) or when the local user
            // is the inviter, whatever the agree flag.
            RCWrapperLog.logL("onJoinSubRoomRequestResponseReceived", "inviteeRoomId|inviteeUserId|agree|extra", responseRoomId, responseUserId, response, message);
            getListener().onJoinSubRoomRequestResponseReceived(responseRoomId, responseUserId, response, message);
        }
    }

    /**
     * 通知子房间解散，退出该房间并从子房间列表中移除
     */
    @Override
    public void onFinishOtherRoom(String fromRoomId, String fromUserId) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onFinishOtherRoom] --> roomId=").append(fromRoomId)
                .append(" , userId=").append(fromUserId)
                .toString()
        );
        // The superclass runs before anything else. The listener then hears of the disband before
        // the room is left, and the wrapper's sub-room list is updated last. leaveOtherRoom is
        // called on engine.getEngine() without the null check the other handlers make, so a
        // non-null SDK engine is needed here.
        super.onFinishOtherRoom(fromRoomId, fromUserId);

        getListener().onSubRoomDisband(fromRoomId, fromUserId);
        engine.getEngine().leaveOtherRoom(fromRoomId, false, null);
        RCWrapperLog.logL("onSubRoomDisband", "roomId", fromRoomId);
        // Only use of the room wrapper field; it keeps the wrapper's sub-room list in step with
        // the room just left.
        room.removeSubRoom(fromRoomId);
    }

    /**
     * id is the user whose role changed. The SDK role is converted by RCRTCIWrapper.toRole before
     * it is logged and forwarded.
     */
    @Override
    public void onSwitchRole(String id, RCRTCLiveRole rcrtcLiveRole) {
        FinLog.d(TAG, new StringBuilder()
                .append("[onSwitchRole] --> userId=").append(id)
                .append(" , role=").append(rcrtcLiveRole)
                .toString()
        );
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onSwitchRole","[onSwitchRole] --> RCRTCEngine is Null");
            return;
        }

        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onSwitchRole","[onSwitchRole] --> RCRTCRoom is Null");
            return;
        }
        RCWrapperLog.logL("onRemoteLiveRoleSwitched","roomId|userId|role",room.getRoomId(),id, RCRTCIWrapper.toRole(rcrtcLiveRole));
        getListener().onRemoteLiveRoleSwitched(
                room.getRoomId(),
                id,
                RCRTCIWrapper.toRole(rcrtcLiveRole)
        );
    }

    /**
     * The stream argument is not used. The listener is called with no arguments and without any
     * engine or room check.
     */
    @Override
    public void onPublishCDNStream(RCRTCCDNInputStream stream) {
        RCWrapperLog.logL("onRemoteLiveMixInnerCdnStreamPublished");
        getListener().onRemoteLiveMixInnerCdnStreamPublished();
    }

    /**
     * Mirror of onPublishCDNStream: the stream is ignored and only the unpublished notice is sent.
     */
    @Override
    public void onUnpublishCDNStream(RCRTCCDNInputStream stream) {
        RCWrapperLog.logL("onRemoteLiveMixInnerCdnStreamUnpublished");
        getListener().onRemoteLiveMixInnerCdnStreamUnpublished();
    }

    /**
     * There is no raw debug log here, only the logL before forwarding. streamId is passed
     * unchanged as the second argument of onSeiReceived, after the current room id.
     */
    @Override
    public void onReceiveSEI(String streamId, String sei) {
        RCRTCEngine engine = this.engine.getEngine();
        if (null == engine) {
            RCWrapperLog.logE("onSeiReceived","[onSeiReceived] --> RCRTCEngine is Null");
            return;
        }
        RCRTCRoom room = engine.getRoom();
        if (null == room) {
            RCWrapperLog.logE("onSeiReceived","[onSeiReceived] --> RCRTCRoom is Null");
            return;
        }
        RCWrapperLog.logL("onSeiReceived","roomId|userId|sei",room.getRoomId(),streamId, sei);
        getListener().onSeiReceived(room.getRoomId(),streamId, sei);
    }

    /**
     * 合流Sei
     */
    @Override
    public void onReceiveLiveStreamSEI(String sei) {
        // The mixed-stream SEI string is forwarded directly, with no engine or room check and no
        // log line.
        getListener().onLiveMixSeiReceived(sei);
    }

}
