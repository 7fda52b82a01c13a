/*
 * Exposes the room operations of an RTC engine as calls that return an integer code. Most public
 * methods check their arguments, fetch the engine, the main room and often the local user, then
 * start an asynchronous engine request whose success or failure is passed to the listener from
 * getListener(). A SUCCESS return therefore means only that the request was sent. State kept
 * between calls: roomConfig from joinRoom, liveInfo from a live publish or a switch to
 * broadcaster, the cached mix layout mode, the map of joined sub-rooms that is searched along with
 * the main room, and the last inner CDN resolution and frame rate. onReset clears the per-room
 * part of this state.
 */
package cn.rongcloud.rtc.wrapper.core.wrapper;

import android.text.TextUtils;

import cn.rongcloud.rtc.api.RCRTCBaseRoom;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCLocalUser;
import cn.rongcloud.rtc.api.RCRTCMixConfig;
import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.api.callback.IRCRTCOnStreamSendListener;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCVideoInputFrameListener;
import cn.rongcloud.rtc.api.report.RCRTCLiveAudioState;
import cn.rongcloud.rtc.api.stream.RCRTCAudioInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCFileVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoOutputStream;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCRemoteVideoFrame;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RCRTCStream;
import cn.rongcloud.rtc.base.RCRTCStreamType;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.wrapper.RCRTCIWrapper;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWErrorCode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixLayoutMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixRenderMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoFps;
import cn.rongcloud.rtc.wrapper.core.IRTCEngineForInternal;
import cn.rongcloud.rtc.wrapper.core.listenerimp.RCRTCSubRoomEventsListenerImpl;
import cn.rongcloud.rtc.wrapper.core.listenerimp.RTCRoomEventsListenerImp;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnReadableAudioFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnReadableVideoFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnWritableAudioFrameListener;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWCustomLayout;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWCustomStream;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWAudioSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWRoomSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWVideoSetup;
import cn.rongcloud.rtc.wrapper.utils.RCCollections;
import cn.rongcloud.rtc.wrapper.utils.RCRTCTool;
import cn.rongcloud.rtc.wrapper.utils.RCWrapperLog;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Inherits getEngine, getListener, the rtcWrapper reference and release from RTCBaseWrapper. Every
 * lookup starts from getEngine, so whenever it returns null a method answers ENGINE_DESTROYED, or
 * null for the query methods, instead of touching a room.
 */
public class RTCRoomWrapper extends RTCBaseWrapper {
    private static final String TAG = "RTCRoomWrapper";
    /**
     * Setup given to the last joinRoom call and replaced by a successful role switch. publish
     * reads its role to choose meeting or live publishing, and switchLiveRole reads it to reject
     * invalid switches. Both answer LOCAL_USER_NOT_IN_RTC_ROOM while it is null, which is the
     * state before any join and after onReset.
     */
    private RCRTCIWRoomSetup roomConfig;
    /**
     * Live handle set by a successful live publish or a successful switch to broadcaster, and
     * cleared by onReset and by a switch to audience. Every mix, CDN push and inner CDN enable
     * call needs it and returns ENGINE_DESTROYED while it is null. A meeting publish never sets
     * it, so those calls stay unavailable to meeting members.
     */
    private RCRTCLiveInfo liveInfo;
    /**
     * Sub-rooms keyed by room id, added when joinSubRoom succeeds and removed when leaveSubRoom
     * succeeds or on release. Remote-user lookups build a list of the main room followed by these
     * values, so users of any joined sub-room can be viewed, muted or subscribed through the same
     * calls as main-room users.
     */
    private final ConcurrentHashMap<String, RCRTCOtherRoom> subs = new ConcurrentHashMap<>();
    private final RCRTCIWAudioSetup audioSetup;
    private final RCRTCIWVideoSetup videoSetup;
    /**
     * Layout mode copied into every freshly built mix config, so a request that changes only
     * bitrate, colour or size still sends the layout chosen last. It starts as SUSPENSION, is
     * overwritten by setMixLayoutMode and is forced to CUSTOM by setMixedCustomLayouts. Neither
     * onReset nor release restores the start value.
     */
    private RCRTCMixConfig.MixLayoutMode
            layoutMode = RCRTCMixConfig.MixLayoutMode.SUSPENSION;
    /**
     * Inner CDN enable state last confirmed by the engine. enableLiveInnerCdn writes it only on
     * success and reports it on both outcomes. release resets it to false; onReset leaves it
     * alone.
     */
    private boolean innerCdnStateCache = false;
    /**
     * Last inner CDN resolution and frame rate that the engine accepted. Each of the two setters
     * sends its new value together with the cached other one, so changing one does not drop the
     * other. Until a setter has succeeded, its cached value is null and is passed to the engine as
     * null. onReset clears both.
     */
    private RCRTCParamsType.RCRTCVideoResolution innerCDNVideoResolution;
    private RCRTCParamsType.RCRTCVideoFps innerCDNVideoFps;

    /**
     * The audio and video setups are kept for the lifetime of the wrapper. joinRoom reads the
     * tiny-stream flag of videoSetup and skips that step when videoSetup is null.
     */
    public RTCRoomWrapper(IRTCEngineForInternal rtcWrapper,
                          RCRTCIWAudioSetup audioSetup,
                          RCRTCIWVideoSetup videoSetup) {
        super(rtcWrapper);
        this.audioSetup = audioSetup;
        this.videoSetup = videoSetup;
    }

    /**
     * Runs the base release first, then unregisters the event listener of every joined sub-room
     * and forgets the room. Removing entries while walking the key set is allowed because the map
     * is a ConcurrentHashMap, whose iterators tolerate concurrent changes.
     */
    @Override
    public void release() {
        super.release();
        for (String roomId : ((AbstractMap<String, RCRTCOtherRoom>) subs).keySet()) {
            removeSubRoom(roomId);
        }
        subs.clear();
        // The cached inner CDN state is reset only here and in enableLiveInnerCdn, not by onReset,
        // so it survives leaving a room.
        innerCdnStateCache = false;
    }

    /**
     * 音视频 mute
     *
     * @param mute      true 静音、false 非静音
     * @param userId    用户 id
     * @param mediaType 媒体类型
     * @return 返回错误码
     */
    public int muteIStreamByUid(boolean mute, String userId, RCRTCIWMediaType mediaType) {
        // Muting here is local and synchronous: no request goes to the engine's server side and no
        // listener callback fires. The target may be in the main room or in any joined sub-room.
        // muteIStreamByUser decides which of the user's streams are affected.
        FinLog.d(TAG, "[muteIStreamByUid] --> mute=" + mute
                + " , userId=" + userId
                + " , mediaType=" + mediaType);
        if (userId == null || mediaType == null) {
            RCWrapperLog.logE("muteRemoteStream",
                    "[muteIStreamByUid] --> userId is null or mediaType is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        // A null engine maps to ENGINE_DESTROYED and a null main room maps to
        // LOCAL_USER_NOT_IN_RTC_ROOM. The same mapping is repeated in nearly every method below.
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("muteRemoteStream",
                    "[muteIStreamByUid] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("muteRemoteStream",
                    "[muteIStreamByUid] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // The list holds the main room first, then each joined sub-room. RCRTCTool.getRemoteUser
        // resolves the id against this list. A null result is passed on so that muteIStreamByUser
        // can answer REMOTE_USER_NOT_IN_RTC_ROOM.
        List<RCRTCBaseRoom> baseRooms = new ArrayList<>();
        baseRooms.add(rtcRoom);
        baseRooms.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(baseRooms, userId);
        return muteIStreamByUser(mute, mediaType, rtcRemoteUser);
    }

    /**
     * 音视频 mute
     *
     * @param mute        true 静音、false 非静音
     * @param mediaType   要 mute 的媒体类型
     * @param remoteUser  远端用户对象
     * @return            返回错误码
     */
    private int muteIStreamByUser(boolean mute, RCRTCIWMediaType mediaType,
                                  RCRTCRemoteUser remoteUser) {
        FinLog.d(TAG, "[muteStreamByUser] ==> mute:"
                + mute + ",mediaType:"
                + mediaType + ",remoteUser:"
                + remoteUser);
        // A user found in no room gives REMOTE_USER_NOT_IN_RTC_ROOM. A user who is found but has
        // no matching stream still gives SUCCESS, because nothing below checks whether any stream
        // was muted.
        if (remoteUser == null) {
            RCWrapperLog.logE("muteRemoteStream",
                    "[muteStreamByUser] Failed: RemoteUser is Null, mute:"
                            + mute
                            + " , mediaType"
                            + mediaType);
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Only DEFAULT streams are touched, so the user's custom tagged streams keep their mute
        // state; muteRemoteCustomStream handles those. AUDIO_VIDEO mutes every default stream,
        // while AUDIO and VIDEO mute only streams of that media type. Example: a user with default
        // audio, default video and a custom video, muted with VIDEO, ends with only the default
        // video muted.
        for (RCRTCInputStream inputStream : remoteUser.getStreams()) {
            if (inputStream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
                if (mediaType == RCRTCIWMediaType.AUDIO_VIDEO) {
                    inputStream.mute(mute);
                } else if (mediaType == RCRTCIWMediaType.AUDIO
                        && inputStream.getMediaType() == RCRTCMediaType.AUDIO) {
                    inputStream.mute(mute);
                } else if (mediaType == RCRTCIWMediaType.VIDEO
                        && inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                    inputStream.mute(mute);
                }
            }
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 订阅音视频流
     *
     * @param iStreamList 订阅流列表
     * @param tiny 是否是小流
     * @param localUser 本地用户
     * @return 返回错误码
     */
    private int onSubscribeStream(List<RCRTCInputStream> iStreamList,
                                  boolean tiny,
                                  RCRTCLocalUser localUser) {

        // A missing local user is rejected first, then a null or empty stream list. A lookup that
        // matched nothing therefore reaches the caller as PARAM_ERROR rather than as an empty
        // engine request.
        if (localUser == null) {
            RCWrapperLog.logE("subscribe",
                    "[onSubscribeStream] -->  RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        } else if (RCCollections.isNullOrEmpty(iStreamList)) {
            RCWrapperLog.logE("subscribe",
                    "[onSubscribeStream] -->  RCRTCInputStream List is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        } else {
            // The desired layer is written on each video stream before subscribing, so the engine
            // asks for TINY or NORMAL for that stream. The cast assumes every VIDEO input stream
            // is an RCRTCVideoInputStream. Audio streams pass through unchanged.
            for (RCRTCInputStream inputStream : iStreamList) {
                if (inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                    ((RCRTCVideoInputStream) inputStream).setStreamType(tiny ?
                            RCRTCStreamType.TINY : RCRTCStreamType.NORMAL);
                }
            }
        }
        // Results are reported per sender, not per stream. getMediaType merges the list, so a user
        // whose audio and video were both in the request gets one onSubscribed with AUDIO_VIDEO.
        // Success and failure produce the same set of callbacks and differ only in code and
        // reason.
        localUser.subscribeStreams(iStreamList,
                new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        RCWrapperLog.log("subscribe",
                                0,
                                "onSubscribed");
                        Collection<RTCStreamWrapper> rtcStreamWrappers = getMediaType(iStreamList);
                        for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                            getListener().onSubscribed(streamWrapper.getUserId(),
                                    streamWrapper.getMedia(),
                                    RCRTCIWErrorCode.SUCCESS.getCode(), "");
                        }
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        RCWrapperLog.log("subscribe",
                                rtcErrorCode.getValue(),
                                "onSubscribed",
                                "errMsg",
                                rtcErrorCode.getReason());
                        Collection<RTCStreamWrapper> rtcStreamWrappers = getMediaType(iStreamList);
                        for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                            getListener().onSubscribed(streamWrapper.getUserId(),
                                    streamWrapper.getMedia(),
                                    rtcErrorCode.getValue(), rtcErrorCode.getReason());
                        }
                    }
                });
        // SUCCESS here only means the request was handed to the engine; the real outcome reaches
        // the listener through the callback above. Every asynchronous method in this class follows
        // this pattern.
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 发布直播或会议流
     *
     * @param mediaType 流类型。音视频/音频/视频
     * @return 返回错误码
     */
    public int publish(RCRTCIWMediaType mediaType) {
        FinLog.d(TAG, "[publish] --> type=" + mediaType);
        if (mediaType == null) {
            RCWrapperLog.logE("publish",
                    "type is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("publish",
                    "[publish] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("publish",
                    "[publish] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("publish",
                    "[publish] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // joinRoom writes roomConfig, so a null value here means no join has been attempted since
        // the last reset. Only MEETING_MEMBER publishes as a meeting. Every other role, audience
        // included, takes the live path, and a successful live publish is what sets liveInfo.
        if (roomConfig == null) {
            RCWrapperLog.logE("publish",
                    "[publish] --> RCRTCIWRoomSetup is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            boolean meeting = roomConfig.getRole() == RCRTCIWRole.MEETING_MEMBER;
            if (meeting) {
                return onMeetingPublish(mediaType, rtcLocalUser);
            } else {
                return onLivePublish(mediaType, rtcLocalUser);
            }
        }
    }

    /**
     * 发布直播流
     *
     * @param mediaType 流类型。音视频/音频/视频
     * @param localUser 本地用户
     * @return 返回错误码
     */
    private int onLivePublish(RCRTCIWMediaType mediaType, RCRTCLocalUser localUser) {
        FinLog.d(TAG,
                "[onLivePublish] --> type=" + mediaType + " , localUser=" + localUser);
        if (localUser == null) {
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // One callback serves all three media types. On success it stores the returned live handle
        // in liveInfo, which enables the mix layout, mix media, CDN push and inner CDN calls. The
        // listener receives the requested media type, not one derived from the result.
        IRCRTCResultDataCallback<RCRTCLiveInfo> publishLiveStreamsCallback =
                new IRCRTCResultDataCallback<RCRTCLiveInfo>() {
            @Override
            public void onSuccess(RCRTCLiveInfo info) {
                RCWrapperLog.log("publish",
                        0,
                        "onLivePublish", "info|type",
                        info.getUserId(), mediaType);
                liveInfo = info;
                getListener().onPublished(mediaType, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("publish",
                        rtcErrorCode.getValue(),
                        "onLivePublish", "type|errMsg",
                        mediaType, rtcErrorCode.getReason());
                getListener().onPublished(mediaType,
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        };
        // AUDIO_VIDEO publishes the default live streams in one request. AUDIO and VIDEO each
        // publish only the local user's default stream of that kind. Any other value returns
        // PARAM_ERROR before a request is made.
        switch (mediaType) {
            case AUDIO_VIDEO: {
                localUser.publishDefaultLiveStreams(publishLiveStreamsCallback);
                break;
            }
            case AUDIO: {
                localUser.publishLiveStream(localUser.getDefaultAudioStream(),
                        publishLiveStreamsCallback);
                break;
            }
            case VIDEO: {
                localUser.publishLiveStream(localUser.getDefaultVideoStream(),
                        publishLiveStreamsCallback);
                break;
            }
            default:
                return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 发布会议流
     *
     * @param mediaType 流类型。音视频/音频/视频
     * @param localUser 本地用户
     * @return 返回错误码
     */
    private int onMeetingPublish(RCRTCIWMediaType mediaType, RCRTCLocalUser localUser) {
        FinLog.d(TAG,
                "[onMeetingPublish] --> type=" + mediaType + " , localUser=" + localUser);
        if (localUser == null) {
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // RCRTCTool.getOStreamsByType selects the local output streams for the type, and a null
        // result yields PARAM_ERROR. Meeting publishing leaves liveInfo untouched, so a meeting
        // member's mix and CDN calls keep returning ENGINE_DESTROYED.
        List<RCRTCOutputStream> oStreamsByType =
                RCRTCTool.getOStreamsByType(mediaType, localUser);
        if (oStreamsByType == null) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        localUser.publishStreams(oStreamsByType,
                new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        RCWrapperLog.log("publish",
                                0,
                                "onMeetingPublish", "type",
                                mediaType);
                        getListener().onPublished(mediaType,
                                RCRTCIWErrorCode.SUCCESS.getCode(), "");
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        RCWrapperLog.log("publish",
                                rtcErrorCode.getValue(),
                                "onMeetingPublish", "type|errMsg",
                                mediaType, rtcErrorCode.getReason());
                        getListener().onPublished(mediaType,
                                rtcErrorCode.getValue(), rtcErrorCode.getReason());
                    }
                });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Unpublishing does not consult roomConfig. Meeting and live publishers both go through
     * unpublishStreams, using the same type-to-stream selection that meeting publish uses, and
     * liveInfo is left as it is.
     */
    public int unpublish(RCRTCIWMediaType mediaType) {
        FinLog.d(TAG, "[unpublish] --> type=" + mediaType);
        if (mediaType == null) {
            RCWrapperLog.logE("unpublish",
                    "[unpublish] --> type is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("unpublish",
                    "[unpublish] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("unpublish",
                    "[unpublish] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("unpublish",
                    "[unpublish] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCOutputStream> outputStreams =
                RCRTCTool.getOStreamsByType(mediaType, rtcLocalUser);
        if (outputStreams == null) {
            RCWrapperLog.logE("unpublish",
                    "[unpublish] --> Not Find OutputStreams By Type:" + mediaType);
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        // Both outcomes report the requested media type. A failure also reports the engine's code
        // and reason, so the app can tell which unpublish failed when several are in flight.
        rtcLocalUser.unpublishStreams(outputStreams, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("unpublish",
                        0,
                        "onUnpublished", "type",
                        mediaType);
                getListener().onUnpublished(mediaType, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("unpublish",
                        rtcErrorCode.getValue(),
                        "onUnpublished", "type",
                        mediaType);
                getListener().onUnpublished(mediaType, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 取消订阅音视频流
     *
     * @param iStreamList 取消订阅的流列表
     * @param localUser 本地用户
     * @return 返回错误码
     */
    private int onUnSubscribeStream(List<RCRTCInputStream> iStreamList,
                                    RCRTCLocalUser localUser) {
        // Only a null list is rejected here. An empty list is still handed to the engine, whereas
        // onSubscribeStream also rejects an empty one. No layer selection is needed when
        // unsubscribing.
        if (localUser == null) {
            RCWrapperLog.logE("unsubscribe",
                    "[onUnSubscribeStream] -->  RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        } else if (iStreamList == null) {
            RCWrapperLog.logE("unsubscribe",
                    "[onUnSubscribeStream] -->  RCRTCInputStream List is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        localUser.unsubscribeStreams(iStreamList,
                new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        RCWrapperLog.log("unsubscribe",
                                0,
                                "onUnsubscribed");
                        // Callbacks are merged per user by getMediaType exactly as on subscribe,
                        // so each user gets one onUnsubscribed carrying the combined media type.
                        Collection<RTCStreamWrapper> rtcStreamWrappers =
                                getMediaType(iStreamList);
                        for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                            RCRTCIWMediaType media = streamWrapper.getMedia();
                            getListener().onUnsubscribed(streamWrapper.getUserId(),
                                    media, RCRTCIWErrorCode.SUCCESS.getCode(), "");
                        }
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        RCWrapperLog.log("unsubscribe",
                                rtcErrorCode.getValue(),
                                "onUnsubscribed", "errMsg",
                                rtcErrorCode.getReason());
                        Collection<RTCStreamWrapper> rtcStreamWrappers =
                                getMediaType(iStreamList);
                        for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                            RCRTCIWMediaType media = streamWrapper.getMedia();
                            getListener().onUnsubscribed(streamWrapper.getUserId(),
                                    media, rtcErrorCode.getValue(), rtcErrorCode.getReason());
                        }
                    }
                });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int subscribeByUids(List<String> userIds, RCRTCIWMediaType mediaType, boolean tiny) {
        FinLog.d(TAG, "[subscribeByUids] --> userIds="
                + RCCollections.toString(userIds)
                + " , type=" + mediaType
                + " , tiny=" + tiny);
        // A null or empty id list, or a null type, returns PARAM_ERROR here without logging,
        // before the engine is touched.
        if (RCCollections.isNullOrEmpty(userIds) || mediaType == null) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("subscribe",
                    "[subscribeByUids] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("subscribe",
                    "[subscribeByUids] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("subscribe",
                    "[subscribeByUids] --> RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // The ids are resolved against the main room and every joined sub-room.
        // RCRTCTool.getRemoteUserStreamByType returns the streams that match, and ids with no
        // streams add nothing. If no id matches, the call ends as PARAM_ERROR from
        // onSubscribeStream.
        List<RCRTCBaseRoom> baseRooms = new ArrayList<>();
        baseRooms.add(rtcRoom);
        baseRooms.addAll(subs.values());
        List<RCRTCInputStream> outputStreams =
                RCRTCTool.getRemoteUserStreamByType(baseRooms, userIds, mediaType);
        return onSubscribeStream(outputStreams, tiny, rtcLocalUser);
    }

    public int unsubscribeByUids(List<String> userIds, RCRTCIWMediaType mediaType) {
        FinLog.d(TAG, "[unsubscribeByUids] --> userIds="
                + RCCollections.toString(userIds)
                + " , type=" + mediaType);
        if (RCCollections.isNullOrEmpty(userIds) || mediaType == null) {
            RCWrapperLog.logE("unsubscribe",
                    "[unsubscribeByUids] --> userIds is empty or type is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("unsubscribe",
                    "[unsubscribeByUids] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("unsubscribe",
                    "[unsubscribeByUids] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("unsubscribe",
                    "[unsubscribeByUids] --> RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Uses the same lookup as subscribeByUids. The result is only null-checked by
        // onUnSubscribeStream, so an empty match is still sent to the engine.
        List<RCRTCBaseRoom> baseRooms = new ArrayList<>();
        baseRooms.add(rtcRoom);
        baseRooms.addAll(subs.values());
        List<RCRTCInputStream> inputStreams =
                RCRTCTool.getRemoteUserStreamByType(baseRooms, userIds, mediaType);
        return onUnSubscribeStream(inputStreams, rtcLocalUser);
    }

    public int joinRoom(String roomId, RCRTCIWRoomSetup config) {
        FinLog.d(TAG, "[joinRoom] --> roomId=" + roomId + " , config=" + config);
        if (roomId == null || config == null) {
            RCWrapperLog.logE("joinRoom",
                    "[joinRoom] ---> roomId is null or config is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("joinRoom",
                    "[joinRoom] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The setup is stored as soon as the arguments and engine pass their checks, before the
        // engine answers the join.
        this.roomConfig = config;
        // The tiny-stream setting is applied to the default camera stream before joining. This
        // step is skipped when the engine has no camera stream or no video setup was given.
        RCRTCCameraOutputStream rtcCameraOutputStream = rtcEngine.getDefaultVideoStream();
        rtcEngine.getDefaultAudioStream();
        if (rtcCameraOutputStream != null && videoSetup != null) {
            rtcCameraOutputStream.enableTinyStream(videoSetup.isEnableTinyStream());
        }
        // RCRTCIWrapper.toRoomConfig converts the wrapper setup into the engine's room config. The
        // setup is also captured so the success callback can tell whether the local user joined as
        // a live audience.
        rtcEngine.joinRoom(roomId, RCRTCIWrapper.toRoomConfig(config),
                new IRCRTCResultDataCallback<RCRTCRoom>() {
                    @Override
                    public void onSuccess(RCRTCRoom rtcRoom) {
                        RCWrapperLog.log("joinRoom",
                                RCRTCIWErrorCode.SUCCESS.getCode(),
                                "onRoomJoined", "room",
                                rtcRoom.getRoomId());
                        // The room event listener is registered before the join is reported, and
                        // the join is reported before onJoinSuccess replays users and streams. The
                        // app therefore hears onRoomJoined first, then the state that existed at
                        // join time. Later changes arrive through RTCRoomEventsListenerImp.
                        RTCRoomEventsListenerImp listenerImp =
                                new RTCRoomEventsListenerImp(rtcWrapper, RTCRoomWrapper.this);
                        rtcRoom.registerRoomListener(listenerImp);
                        getListener().onRoomJoined(RCRTCIWErrorCode.SUCCESS.getCode(), "");
                        onJoinSuccess(rtcRoom,
                                config.getRole() == RCRTCIWRole.LIVE_AUDIENCE);
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        RCWrapperLog.log("joinRoom",
                                rtcErrorCode.getValue(),
                                "onRoomJoined", "msg",
                                rtcErrorCode.getReason());
                        getListener().onRoomJoined(rtcErrorCode.getValue(),
                                rtcErrorCode.getReason());
                    }
                });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * 加入成功回调
     *
     * @param rtcRoom          房间对象
     * @param liveAudienceRole 是否是观众
     */
    private void onJoinSuccess(RCRTCRoom rtcRoom, boolean liveAudienceRole) {
        // Replays the room's existing state through the listener as if it had just happened. First
        // come the bound sub-room ids, then every remote user with its streams. For an audience
        // only, the live mix streams follow, merged by media type, and then the inner CDN stream
        // if one exists.
        IRCRTCIWListener listener = getListener();
        List<String> joinedRooms = rtcRoom.getOtherRoomIds();
        for (String roomId : joinedRooms) {
            listener.onSubRoomBanded(roomId);
        }
        List<RCRTCRemoteUser> rcrtcRemoteUsers = rtcRoom.getRemoteUsers();
        FinLog.d(TAG, "getRemoteUsers"
                + RCCollections.toString(rcrtcRemoteUsers)
                + " , Listener:"
                + listener);
        callbackRemoteUsers(rtcRoom, rcrtcRemoteUsers, listener);
        if (liveAudienceRole) {
            Collection<RTCStreamWrapper> rtcStreamWrappers =
                    getMediaType(rtcRoom.getLiveStreams());
            for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                listener.onRemoteLiveMixPublished(streamWrapper.getMedia());
            }
            if (rtcRoom.getCDNStream() != null) {
                listener.onRemoteLiveMixInnerCdnStreamPublished();
            }
        }
    }

    /**
     * 回调远端用户
     *
     * @param rtcRoom           房间对象
     * @param rcrtcRemoteUsers  远端用户列表
     * @param listener          回调监听
     */
    private void callbackRemoteUsers(RCRTCBaseRoom rtcRoom,
                                     List<RCRTCRemoteUser> rcrtcRemoteUsers,
                                     IRCRTCIWListener listener) {

        // For each user the order is: onUserJoined, one published callback per merged group, then
        // one state callback per individual stream. Example: a user with default audio, default
        // video and a video tagged screen (converted to a non-NORMAL type) yields onUserJoined,
        // onRemotePublished with AUDIO_VIDEO, onRemoteCustomStreamPublished for screen with VIDEO,
        // then three state callbacks.
        for (RCRTCRemoteUser remoteUser : rcrtcRemoteUsers) {
            listener.onUserJoined(rtcRoom.getRoomId(), remoteUser.getUserId());
            Collection<RTCStreamWrapper> rtcStreamWrappers =
                    getMediaType(remoteUser.getStreams());
            for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                // Groups whose converted stream type is not NORMAL are announced as custom streams
                // with their tag; all others as ordinary publishes.
                if (streamWrapper.getType() != RCRTCIWStreamType.NORMAL) {
                    listener.onRemoteCustomStreamPublished(rtcRoom.getRoomId(),
                            streamWrapper.getUserId(),
                            streamWrapper.getTag(),
                            streamWrapper.getMedia());
                } else {
                    listener.onRemotePublished(rtcRoom.getRoomId(),
                            streamWrapper.getUserId(),
                            streamWrapper.getMedia());
                }
            }
            List<RCRTCInputStream> iStreams = remoteUser.getStreams();
            // State is reported per stream, not per group. The boolean passed is true exactly when
            // the stream's resource state is DISABLED. DEFAULT streams use the plain callback;
            // others use the custom one with their tag.
            for (RCRTCInputStream inputStream : iStreams) {
                if (inputStream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
                    listener.onRemoteStateChanged(rtcRoom.getRoomId(),
                            remoteUser.getUserId(),
                            RCRTCIWrapper.toMediaType(inputStream.getMediaType()),
                            inputStream.getResourceState() == RCRTCResourceState.DISABLED);
                } else {
                    listener.onRemoteCustomStreamStateChanged(rtcRoom.getRoomId(),
                            remoteUser.getUserId(),
                            inputStream.getTag(),
                            RCRTCIWrapper.toMediaType(inputStream.getMediaType()),
                            inputStream.getResourceState() == RCRTCResourceState.DISABLED);
                }
            }
        }
    }

    /**
     * Collapses streams into one wrapper per sender so callers can report a single media type per
     * user, or per user and tag. A null list throws. An empty list gives an empty collection. The
     * result follows HashMap order, not input order.
     */
    public static Collection<RTCStreamWrapper> getMediaType(List<RCRTCInputStream> inputStream) {
        Map<String, Integer> mediaTypeMap = new HashMap<>();
        Map<String, RTCStreamWrapper> streamTypeMap = new HashMap<>();
        for (RCRTCInputStream iStream : inputStream) {
            String userId = iStream.getUserId();
            String tag = iStream.getTag();
            // DEFAULT streams are keyed by user id alone, other streams by userId@tag. A user's
            // default audio and video therefore merge, while each tagged stream set forms its own
            // group.
            String key = iStream.getType() != RCRTCStream.RCRTCType.DEFAULT
                    ? userId + "@" + tag : userId;
            //流类型转换
            RCRTCIWStreamType streamType = RCRTCIWrapper.toStreamType(iStream.getType());
            if (!mediaTypeMap.containsKey(key)) {
                mediaTypeMap.put(key, 0);
            }
            // Each key accumulates a bit mask. An audio stream sets bit 0 (value 1) and a video
            // stream sets bit 4 (value 16). A stream of any other media type leaves the mask as it
            // was.
            Integer type = mediaTypeMap.get(key);
            if (iStream.getMediaType() == RCRTCMediaType.AUDIO) {
                type = type | 1;
            } else if (iStream.getMediaType() == RCRTCMediaType.VIDEO) {
                type = type | 1 << 4;
            }
            mediaTypeMap.put(key, type);
            // After every stream, the wrapper for its key is rebuilt from the mask: 1 gives AUDIO,
            // 16 gives VIDEO, 17 gives AUDIO_VIDEO. Example: user u1 sends audio then video. After
            // the audio the mask is 1 and an AUDIO wrapper is stored; after the video it is 17 and
            // an AUDIO_VIDEO wrapper replaces it. Stream type and tag come from the last stream
            // seen for the key.
            if (type == 17) {
                streamTypeMap.put(key,
                        new RTCStreamWrapper(userId, streamType,
                                RCRTCIWMediaType.AUDIO_VIDEO, tag));
            } else if (type == (1 << 4)) {
                streamTypeMap.put(key, new RTCStreamWrapper(userId, streamType,
                        RCRTCIWMediaType.VIDEO, tag));
            } else if (type == 1) {
                streamTypeMap.put(key, new RTCStreamWrapper(userId, streamType,
                        RCRTCIWMediaType.AUDIO, tag));
            }
        }
        // A key whose mask stayed 0, because none of its streams was audio or video, never gets a
        // wrapper and is left out of the returned collection.
        return streamTypeMap.values();
    }

    public int leaveRoom() {
        FinLog.d(TAG, "[leaveRoom]");
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("leaveRoom",
                    "[leaveRoom] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // onReset runs only on success and before onRoomLeft is delivered, so listener code
        // already sees roomConfig and liveInfo as null. A failed leave keeps all cached state.
        // Joined sub-rooms in subs are not removed here.
        rtcEngine.leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("leaveRoom",
                        0, "onRoomLeft");
                onReset();
                getListener().onRoomLeft(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("leaveRoom",
                        rtcErrorCode.getValue(),
                        "onRoomLeft", "msg",
                        rtcErrorCode.getReason());
                getListener().onRoomLeft(rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Drops the state tied to the current main room: the join setup, the live handle and both
     * cached inner CDN settings. The sub-room map, the mix layout mode and the inner CDN enable
     * cache stay as they are. Called after a successful leave and when a role switch ends in a
     * kick.
     */
    public void onReset() {
        roomConfig = null;
        liveInfo = null;
        innerCDNVideoResolution = null;
        innerCDNVideoFps = null;
    }

    public int setRemoteView(String userId, RCRTCBaseView view) {
        FinLog.d(TAG, "[setRemoteView] --> userId=" + userId + " , view=" + view);
        if (userId == null || view == null) {
            RCWrapperLog.logE("setRemoteBaseView",
                    "[setRemoteView] --> userId is Null or view is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }

        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setRemoteBaseView",
                    "[setRemoteView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setRemoteBaseView",
                    "[setRemoteView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // The user is searched in the main room and in joined sub-rooms; a user in none of them
        // gives REMOTE_USER_NOT_IN_RTC_ROOM.
        List<RCRTCBaseRoom> baseRooms = new ArrayList<>();
        baseRooms.add(rtcRoom);
        baseRooms.addAll(subs.values());

        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(baseRooms, userId);
        if (rtcRemoteUser == null) {
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // The view is bound to the first DEFAULT video stream of the user, and the loop stops
        // there; custom tagged streams are skipped. Binding is immediate with no listener
        // callback, and SUCCESS is returned even if the user has no such stream.
        List<RCRTCInputStream> iStreams = rtcRemoteUser.getStreams();
        for (RCRTCInputStream inputStream : iStreams) {
            if (inputStream instanceof RCRTCVideoInputStream) {
                if (inputStream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
                    ((RCRTCVideoInputStream) inputStream).setVideoView(view);
                    break;
                }
            }
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int removeRemoteView(String userId) {
        FinLog.d(TAG, "[removeRemoteView] --> userId=" + userId);
        if (userId == null) {
            RCWrapperLog.logE("removeRemoteView",
                    "[removeRemoteView] --> userId is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("removeRemoteView",
                    "[removeRemoteView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("removeRemoteView",
                    "[removeRemoteView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Same lookup as setRemoteView, but a null view is set to unbind. A user without a default
        // video stream still gets SUCCESS.
        List<RCRTCInputStream> iStreams = rtcRemoteUser.getStreams();
        for (RCRTCInputStream inputStream : iStreams) {
            if (inputStream instanceof RCRTCVideoInputStream) {
                if (inputStream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
                    ((RCRTCVideoInputStream) inputStream).setVideoView(null);
                    break;
                }
            }
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setLiveMixView(RCRTCBaseView view) {
        FinLog.d(TAG, "[setLiveMixView] --> view=" + view);
        if (view == null) {
            RCWrapperLog.logE("setLiveMixBaseView",
                    "[setLiveMixView] --> view is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setLiveMixBaseView",
                    "[setLiveMixView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setLiveMixBaseView",
                    "[setLiveMixView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Only the main room's live streams are searched, so sub-room mix streams are never bound.
        // The first video input stream gets the view and the loop stops. SUCCESS is returned even
        // when the list holds no video stream.
        List<RCRTCInputStream> liveStreams = rtcRoom.getLiveStreams();
        for (RCRTCInputStream liveStream : liveStreams) {
            if (liveStream instanceof RCRTCVideoInputStream) {
                ((RCRTCVideoInputStream) liveStream).setVideoView(view);
                break;
            }
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int removeLiveMixView() {
        FinLog.d(TAG, "[removeLiveMixView]");
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("removeLiveMixView",
                    "[removeLiveMixView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("removeLiveMixView",
                    "[removeLiveMixView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Same search as setLiveMixView, passing a null view to unbind the first video live
        // stream.
        List<RCRTCInputStream> liveStreams = rtcRoom.getLiveStreams();
        for (RCRTCInputStream liveStream : liveStreams) {
            if (liveStream instanceof RCRTCVideoInputStream) {
                ((RCRTCVideoInputStream) liveStream).setVideoView(null);
                break;
            }
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int addLiveCdn(final String url) {
        FinLog.d(TAG, "[addCDN] --> url=" + url);
        if (url == null) {
            RCWrapperLog.logE("addLiveCdn",
                    "[addCDN] --> url is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        // Pushing to a CDN address needs the live handle, so this works only after a successful
        // live publish or switch to broadcaster; otherwise it returns ENGINE_DESTROYED. The url is
        // checked only for null.
        if (liveInfo == null) {
            RCWrapperLog.logE("addLiveCdn",
                    "[addCDN] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The listener gets back the url that was passed in, on both outcomes, so the app can
        // match results to concurrent requests for different addresses.
        liveInfo.addPublishStreamUrl(url, new IRCRTCResultDataCallback<String[]>() {
            @Override
            public void onSuccess(String ids[]) {
                RCWrapperLog.log("addLiveCdn", 0,
                        "onLiveCdnAdded", "url", url);
                getListener().onLiveCdnAdded(url, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("addLiveCdn", rtcErrorCode.getValue(),
                        "onLiveCdnAdded", "url", url);
                getListener().onLiveCdnAdded(url, rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int removeLiveCdn(final String url) {
        FinLog.d(TAG, "[removeCDN] --> url=" + url);
        if (url == null) {
            RCWrapperLog.logE("removeLiveCdn",
                    "[removeCDN] --> url is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        // Mirror of addLiveCdn with the same liveInfo precondition. The removal result is reported
        // with the url that was passed.
        if (liveInfo == null) {
            RCWrapperLog.logE("removeLiveCdn",
                    "[removeCDN] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        liveInfo.removePublishStreamUrl(url, new IRCRTCResultDataCallback<String[]>() {
            @Override
            public void onSuccess(String ids[]) {
                RCWrapperLog.log("removeLiveCdn", 0,
                        "onLiveCdnRemoved", "url", url);
                getListener().onLiveCdnRemoved(url, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("removeLiveCdn", rtcErrorCode.getValue(),
                        "onLiveCdnRemoved", "url", url);
                getListener().onLiveCdnRemoved(url, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixLayoutMode(RCRTCIWLiveMixLayoutMode layoutMode) {
        FinLog.d(TAG, "[setMixLayoutMode] --> mode=" + layoutMode);
        if (layoutMode == null) {
            RCWrapperLog.logE("setLiveMixLayoutMode",
                    "[setMixMode] --> mode is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixLayoutMode",
                    "[setMixMode] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // Each mix setter builds a new RCRTCMixConfig instead of keeping one, so a request carries
        // only the fields set in that call plus the layout mode. Here the cached mode is replaced
        // before sending, so later setters carry the new mode whatever the outcome of this
        // request. RCRTCIWrapper.toMixLayoutMode converts the enum.
        RCRTCMixConfig config = new RCRTCMixConfig();
        this.layoutMode = RCRTCIWrapper.toMixLayoutMode(layoutMode);
        config.setLayoutMode(this.layoutMode);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixLayoutMode",
                        0, "onLiveMixLayoutModeSet");
                getListener().onLiveMixLayoutModeSet(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixLayoutMode",
                        rtcErrorCode.getValue(),
                        "onLiveMixLayoutModeSet", "errMsg",
                        rtcErrorCode.getReason());
                getListener().onLiveMixLayoutModeSet(rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixRenderMode(RCRTCIWLiveMixRenderMode renderMode) {
        FinLog.d(TAG, "[setMixRenderMode] --> mode=" + renderMode);
        if (renderMode == null) {
            RCWrapperLog.logE("setLiveMixRenderMode",
                    "[setMixMode] --> mode is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixRenderMode",
                    "[setMixMode] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The render mode is sent as the video extend setting of a new video config, alongside the
        // cached layout mode. No other mix fields are filled in this request.
        // RCRTCIWrapper.toVideoRenderMode converts the enum.
        RCRTCMixConfig config = new RCRTCMixConfig();
        RCRTCMixConfig.MediaConfig mediaConfig = new RCRTCMixConfig.MediaConfig();
        RCRTCMixConfig.MediaConfig.VideoConfig videoConfig =
                new RCRTCMixConfig.MediaConfig.VideoConfig();
        config.setLayoutMode(layoutMode);
        videoConfig.setExtend(
                new RCRTCMixConfig.
                        MediaConfig.
                        VideoConfig.
                        VideoExtend(RCRTCIWrapper.toVideoRenderMode(renderMode)));

        mediaConfig.setVideoConfig(videoConfig);
        config.setMediaConfig(mediaConfig);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixRenderMode",
                        0, "onLiveMixRenderModeSet");
                getListener().onLiveMixRenderModeSet(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixRenderMode",
                        rtcErrorCode.getValue(),
                        "onLiveMixRenderModeSet", "errMsg",
                        rtcErrorCode.getReason());
                getListener().onLiveMixRenderModeSet(rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setLiveMixBackgroundColor(int color) {
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixBackgroundColor",
                    "[setMixMode] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // The colour is passed through as one int with no range check, together with the cached
        // layout mode. The listener receives the same callback as for the three-component
        // overload.
        RCRTCMixConfig config = new RCRTCMixConfig();
        RCRTCMixConfig.MediaConfig mediaConfig = new RCRTCMixConfig.MediaConfig();
        RCRTCMixConfig.MediaConfig.VideoConfig videoConfig =
                new RCRTCMixConfig.MediaConfig.VideoConfig();
        config.setLayoutMode(layoutMode);
        videoConfig.setBackgroundColor(color);
        mediaConfig.setVideoConfig(videoConfig);
        config.setMediaConfig(mediaConfig);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixBackgroundColor",
                        0, "onLiveMixBackgroundColorSet");
                getListener().onLiveMixBackgroundColorSet(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixBackgroundColor",
                        rtcErrorCode.getValue(),
                        "onLiveMixBackgroundColorSet", "errMsg",
                        rtcErrorCode.getReason());
                getListener().onLiveMixBackgroundColorSet(rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setLiveMixBackgroundColor(int r, int g, int b) {
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixBackgroundColor",
                    "[setMixMode] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // Takes the colour as three separate components and hands them to the video config
        // unchanged, with no range check. Otherwise it follows the single-int overload.
        RCRTCMixConfig config = new RCRTCMixConfig();
        RCRTCMixConfig.MediaConfig mediaConfig = new RCRTCMixConfig.MediaConfig();
        RCRTCMixConfig.MediaConfig.VideoConfig videoConfig =
                new RCRTCMixConfig.MediaConfig.VideoConfig();
        config.setLayoutMode(layoutMode);
        videoConfig.setBackgroundColor(r, g, b);
        mediaConfig.setVideoConfig(videoConfig);
        config.setMediaConfig(mediaConfig);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixBackgroundColor",
                        0, "onLiveMixBackgroundColorSet");
                getListener().onLiveMixBackgroundColorSet(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixBackgroundColor",
                        rtcErrorCode.getValue(),
                        "onLiveMixBackgroundColorSet", "errMsg",
                        rtcErrorCode.getReason());
                getListener().onLiveMixBackgroundColorSet(rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixedCustomLayouts(List<RCRTCIWCustomLayout> layouts) {
        FinLog.d(TAG, "[setMixedCustomLayouts] --> layouts="
                + RCCollections.toString(layouts));
        // Each requested layout is turned into an engine layout bound to a concrete stream, and
        // entries whose user or stream cannot be found are dropped. Only an empty or null input is
        // rejected.
        if (RCCollections.isNullOrEmpty(layouts)) {
            RCWrapperLog.logE("setLiveMixCustomLayouts",
                    "[setMixedCustomLayouts] --> layouts is Empty");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setLiveMixCustomLayouts",
                    "[setMixedCustomLayouts] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setLiveMixCustomLayouts",
                    "[setMixedCustomLayouts] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("setLiveMixCustomLayouts",
                    "[setMixedCustomLayouts] --> RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixCustomLayouts",
                    "[setMixedCustomLayouts] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }

        // The request is sent in CUSTOM mode and the cached mode becomes CUSTOM as well. Later
        // bitrate, colour or size changes keep sending CUSTOM until setMixLayoutMode changes it.
        RCRTCMixConfig config = new RCRTCMixConfig();
        config.setLayoutMode(RCRTCMixConfig.MixLayoutMode.CUSTOM);
        layoutMode = RCRTCMixConfig.MixLayoutMode.CUSTOM;
        ArrayList<RCRTCMixConfig.CustomLayoutList.CustomLayout> customLayouts = new ArrayList<>();
        for (RCRTCIWCustomLayout customLayout : layouts) {
            // The room list is rebuilt for every layout. Remote users are looked up in the main
            // room and joined sub-rooms first, and only an id that no room knows is compared with
            // the local user's id.
            List<RCRTCBaseRoom> baseRooms = new ArrayList<>();
            baseRooms.add(rtcRoom);
            baseRooms.addAll(subs.values());
            RCRTCRemoteUser remoteUser = RCRTCTool.
                    getRemoteUser(baseRooms, customLayout.getUserId());
            if (remoteUser != null) {
                // An empty tag selects the stream stored under the fixed tag string this code uses
                // for default streams; otherwise the stream with the given tag is used. Only VIDEO
                // streams are looked for. RCRTCIWrapper.toCustomLayout may still return null, and
                // that entry is then dropped.
                RCRTCInputStream inputStream = remoteUser.getStream(TextUtils.isEmpty(customLayout.getTag())
                        ? "RongCloudRTC" : customLayout.getTag(), RCRTCMediaType.VIDEO);
                if (inputStream != null) {
                    RCRTCMixConfig.CustomLayoutList.CustomLayout cLayout =
                            RCRTCIWrapper.toCustomLayout(customLayout, inputStream);
                    if (cLayout != null) {
                        customLayouts.add(cLayout);
                    }
                }
            } else {
                // For the local user, a NORMAL layout uses the default video stream. Any other
                // type scans the local output streams for the first VIDEO stream whose tag equals
                // the requested one. Example: a NORMAL layout for local user me and one for remote
                // u2 with an empty tag produce two entries: me's default video and u2's
                // default-tag video.
                if (TextUtils.equals(rtcLocalUser.getUserId(), customLayout.getUserId())) {
                    if (customLayout.getType() == RCRTCIWStreamType.NORMAL) {
                        RCRTCMixConfig.CustomLayoutList.CustomLayout cLayout =
                                RCRTCIWrapper.toCustomLayout(customLayout,
                                        rtcLocalUser.getDefaultVideoStream());
                        if (cLayout != null) {
                            customLayouts.add(cLayout);
                        }
                    } else {
                        List<RCRTCOutputStream> localStreams = rtcLocalUser.getStreams();
                        RCRTCOutputStream oStream = null;
                        for (RCRTCOutputStream localOStream : localStreams) {
                            if (localOStream.getMediaType() == RCRTCMediaType.VIDEO) {
                                if (TextUtils.equals(localOStream.getTag(), customLayout.getTag())) {
                                    oStream = localOStream;
                                    break;
                                }
                            }
                        }
                        if (oStream != null) {
                            RCRTCMixConfig.CustomLayoutList.CustomLayout cLayout =
                                    RCRTCIWrapper.toCustomLayout(customLayout,
                                            oStream);
                            if (cLayout != null) {
                                customLayouts.add(cLayout);
                            }
                        }
                    }
                }
            }
        }
        // The list may be empty if every entry was dropped; the request is sent anyway, and its
        // outcome is the only feedback the app gets.
        config.setCustomLayouts(customLayouts);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixCustomLayouts",
                        0,
                        "onLiveMixCustomLayoutsSet");
                getListener().onLiveMixCustomLayoutsSet(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixCustomLayouts",
                        rtcErrorCode.getValue(),
                        "onLiveMixCustomLayoutsSet", "errMsg",
                        rtcErrorCode.getReason());
                getListener().onLiveMixCustomLayoutsSet(rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixedCustomAudios(List<String> userIds) {
        FinLog.d(TAG, "[setMixedCustomAudios] --> userIds=" + RCCollections.toString(userIds));
        if (RCCollections.isNullOrEmpty(userIds)) {
            RCWrapperLog.logE("setLiveMixCustomAudios",
                    "[setMixedCustomAudios] --> userIds is Empty");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setLiveMixCustomAudios",
                    "[setMixedCustomAudios] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setLiveMixCustomAudios",
                    "[setMixedCustomAudios] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("setLiveMixCustomAudios",
                    "[setMixedCustomAudios] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixCustomAudios",
                    "[setMixedCustomLayouts] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }

        // The custom-mode flag is set, and the cached layout mode is sent unchanged. Each id
        // resolves to the remote user's audio stream under the default tag string or, for the
        // local user, to the default audio stream. Unknown ids and remote users without that
        // stream are dropped. Duplicate ids add duplicate entries, and an empty list is still
        // sent.
        RCRTCMixConfig config = new RCRTCMixConfig();
        config.setLayoutMode(layoutMode);
        config.setCustomMode(true);
        ArrayList<RCRTCMixConfig.CustomLayoutList.CustomMixAudio> customMixAudios = new ArrayList<>();
        for (String userId : userIds) {
            List<RCRTCBaseRoom> baseRooms = new ArrayList<>();
            baseRooms.add(rtcRoom);
            baseRooms.addAll(subs.values());
            RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(baseRooms, userId);
            if (rtcRemoteUser != null) {
                RCRTCInputStream inputStream = rtcRemoteUser.
                        getStream("RongCloudRTC",
                                RCRTCMediaType.AUDIO);
                if (inputStream != null) {
                    RCRTCMixConfig.CustomLayoutList.CustomMixAudio customMixAudio =
                            new RCRTCMixConfig.
                                    CustomLayoutList.
                                    CustomMixAudio();
                    customMixAudio.setAudioStream(inputStream);
                    customMixAudios.add(customMixAudio);
                }
            } else {
                if (TextUtils.equals(rtcLocalUser.getUserId(), userId)) {
                    RCRTCMixConfig.CustomLayoutList.CustomMixAudio customMixAudio =
                            new RCRTCMixConfig.
                                    CustomLayoutList.
                                    CustomMixAudio();
                    customMixAudio.setAudioStream(rtcLocalUser.getDefaultAudioStream());
                    customMixAudios.add(customMixAudio);
                }
            }
        }
        config.setCustomMixAudio(customMixAudios);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixCustomAudios", 0,
                        "onLiveMixCustomAudiosSet");
                getListener().onLiveMixCustomAudiosSet(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixCustomAudios", rtcErrorCode.getValue(),
                        "onLiveMixCustomAudiosSet", "errMsg",
                        rtcErrorCode.getReason());
                getListener().onLiveMixCustomAudiosSet(rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixedAudioBitrate(int bitrate) {
        FinLog.d(TAG, "[setMixedAudioBitrate] --> bitrate=" + bitrate);
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixAudioBitrate",
                    "[setMixedAudioBitrate] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }

        // The bitrate goes into a new audio config unchanged, with no range check, next to the
        // cached layout mode.
        RCRTCMixConfig config = new RCRTCMixConfig();
        config.setLayoutMode(layoutMode);
        RCRTCMixConfig.MediaConfig mediaConfig = new RCRTCMixConfig.MediaConfig();
        mediaConfig.setAudioConfig(new RCRTCMixConfig.MediaConfig.AudioConfig(bitrate));
        config.setMediaConfig(mediaConfig);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixAudioBitrate", 0,
                        "onLiveMixAudioBitrateSet");
                getListener().onLiveMixAudioBitrateSet(RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixAudioBitrate", rtcErrorCode.getValue(),
                        "onLiveMixAudioBitrateSet", "errMsg",
                        rtcErrorCode.getReason());
                getListener().onLiveMixAudioBitrateSet(rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixedVideoBitrate(int bitrate, boolean tiny) {
        FinLog.d(TAG, "[setMixedVideoBitrate] --> bitrate=" + bitrate + " , tiny=" + tiny);
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixVideoBitrate",
                    "[setMixedVideoBitrate] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // Only the bitrate is filled in the video layout. RCRTCTool.createMixConfigByVideoLayout
        // builds the config from the layout and the tiny flag. The flag is echoed to the listener
        // so results for the tiny and normal variants can be told apart.
        RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout layout =
                new RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout();
        layout.setBitrate(bitrate);

        RCRTCMixConfig config = RCRTCTool.createMixConfigByVideoLayout(layout, tiny);
        config.setLayoutMode(layoutMode);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixVideoBitrate", 0,
                        "onLiveMixVideoBitrateSet", "tiny", tiny);
                getListener().onLiveMixVideoBitrateSet(tiny,
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixVideoBitrate", rtcErrorCode.getValue(),
                        "onLiveMixVideoBitrateSet", "tiny|errMsg", tiny,
                        rtcErrorCode.getReason());
                getListener().onLiveMixVideoBitrateSet(tiny,
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixedVideoResolution(int width, int height, boolean tiny) {
        FinLog.d(TAG, "[setMixedVideoResolution] --> width="
                + width + " , height=" + height + " , tiny=" + tiny);
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixVideoResolution",
                    "[setMixedVideoResolution] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }

        // Width and height are not validated here and travel in a layout that holds nothing else.
        // As with the bitrate setter, the layout and tiny flag go to
        // RCRTCTool.createMixConfigByVideoLayout, and the flag is echoed to the listener.
        RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout layout =
                new RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout();
        layout.setWidth(width);
        layout.setHeight(height);
        RCRTCMixConfig config = RCRTCTool.createMixConfigByVideoLayout(layout, tiny);
        config.setLayoutMode(layoutMode);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixVideoResolution",
                        0,
                        "onLiveMixVideoResolutionSet", "tiny", tiny);
                getListener().onLiveMixVideoResolutionSet(tiny, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixVideoResolution",
                        rtcErrorCode.getValue(),
                        "onLiveMixVideoResolutionSet", "tiny|errMsg",
                        tiny, rtcErrorCode.getReason());
                getListener().onLiveMixVideoResolutionSet(tiny, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setMixedVideoFps(RCRTCIWVideoFps videoFps, boolean tiny) {
        FinLog.d(TAG, "[setMixedVideoFps] --> fps=" + videoFps + " , tiny=" + tiny);
        if (videoFps == null) {
            RCWrapperLog.logE("setLiveMixVideoFps",
                    "[setMixedVideoFps] --> fps is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        if (liveInfo == null) {
            RCWrapperLog.logE("setLiveMixVideoFps",
                    "[setMixedVideoFps] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }

        // The wrapper frame-rate enum is turned into a number through getFps before it goes into
        // the layout. A null enum has already been rejected with PARAM_ERROR.
        RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout layout =
                new RCRTCMixConfig.MediaConfig.VideoConfig.VideoLayout();
        layout.setFps(videoFps.getFps());
        RCRTCMixConfig config = RCRTCTool.createMixConfigByVideoLayout(layout, tiny);
        config.setLayoutMode(layoutMode);
        liveInfo.setMixConfig(config, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("setLiveMixVideoFps", 0,
                        "onLiveMixVideoFpsSet", "tiny", tiny);
                getListener().onLiveMixVideoFpsSet(tiny, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLiveMixVideoFps", rtcErrorCode.getValue(),
                        "onLiveMixVideoFpsSet", "tiny|errMsg", tiny,
                        rtcErrorCode.getReason());
                getListener().onLiveMixVideoFpsSet(tiny, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int subscribeLiveMix(RCRTCIWMediaType mediaType, boolean tiny) {
        FinLog.d(TAG, "[subscribeLiveMix] --> type="
                + mediaType + " , tiny=" + tiny);
        if (mediaType == null) {
            RCWrapperLog.logE("subscribeLiveMix",
                    "[subscribeLiveMix] --> type is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("subscribeLiveMix",
                    "[subscribeLiveMix] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("subscribeLiveMix",
                    "[subscribeLiveMix] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("subscribeLiveMix",
                    "[subscribeLiveMix] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Mix streams come from the main room's live stream list, filtered to the requested media
        // type by RCRTCTool.getIStreamsByType. If none are found, the call returns STREAM_NOT_FIND
        // without a request.
        List<RCRTCInputStream> inputStreams = RCRTCTool.
                getIStreamsByType(mediaType, rtcRoom.getLiveStreams(), false);
        if (RCCollections.isNullOrEmpty(inputStreams)) {
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        // As with user streams, the tiny flag is written onto each video stream before
        // subscribing. The listener then receives the requested media type once, not one callback
        // per stream.
        for (RCRTCInputStream stream : inputStreams) {
            if (stream.getMediaType() == RCRTCMediaType.VIDEO) {
                ((RCRTCVideoInputStream) stream).setStreamType(tiny ?
                        RCRTCStreamType.TINY : RCRTCStreamType.NORMAL);
            }
        }
        rtcLocalUser.subscribeStreams(inputStreams, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("subscribeLiveMix",
                        0,
                        "onLiveMixSubscribed", "tiny", tiny);
                getListener().onLiveMixSubscribed(mediaType,
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("subscribeLiveMix",
                        rtcErrorCode.getValue(),
                        "onLiveMixSubscribed", "tiny|errMsg",
                        tiny, rtcErrorCode.getReason());
                getListener().onLiveMixSubscribed(mediaType, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int unsubscribeLiveMix(RCRTCIWMediaType mediaType) {
        FinLog.d(TAG, "[unsubscribeLiveMix] --> type=" + mediaType);
        if (mediaType == null) {
            RCWrapperLog.logE("unsubscribeLiveMix",
                    "[unsubscribeLiveMix] --> type is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("unsubscribeLiveMix",
                    "[unsubscribeLiveMix] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("unsubscribeLiveMix",
                    "[unsubscribeLiveMix] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("unsubscribeLiveMix",
                    "[unsubscribeLiveMix] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Uses the same selection as subscribeLiveMix, so asking for a media type the mix does not
        // carry gives STREAM_NOT_FIND. No layer setting is needed when unsubscribing.
        List<RCRTCInputStream> inputStreams = RCRTCTool.
                getIStreamsByType(mediaType, rtcRoom.getLiveStreams(), false);
        if (RCCollections.isNullOrEmpty(inputStreams)) {
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        rtcLocalUser.unsubscribeStreams(inputStreams, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("unsubscribeLiveMix",
                        0,
                        "onLiveMixUnsubscribed", "type", mediaType);
                getListener().onLiveMixUnsubscribed(mediaType, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("unsubscribeLiveMix",
                        rtcErrorCode.getValue(),
                        "onLiveMixUnsubscribed", "type|errMsg", mediaType,
                        rtcErrorCode.getReason());
                getListener().onLiveMixUnsubscribed(mediaType, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int publishCustomStream(RCRTCIWCustomStream iwCustomStream) {
        FinLog.d(TAG, "[publishCustomStream] --> stream=" + iwCustomStream);
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("publishCustomStream",
                    "[publishCustomStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("publishCustomStream",
                    "[publishCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("publishCustomStream",
                    "[publishCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // The stream's tag and wrapper type are read up front and captured by the callbacks, so
        // every report uses the tag held at call time.
        final String tag = iwCustomStream.getStream().getTag();
        final RCRTCIWStreamType type = iwCustomStream.getType();
        // File streams get a send listener before publishStream is called. Their success report
        // comes from onStart, not from the publish callback. onComplete unpublishes the stream and
        // reports the end. A file that cannot be opened reports CUSTOM_FILE_OPEN_ERROR with the
        // captured tag.
        if (type == RCRTCIWStreamType.FILE) {
            ((RCRTCFileVideoOutputStream) iwCustomStream.getStream())
                    .setOnSendListener(new IRCRTCOnStreamSendListener() {
                @Override
                public void onStart(RCRTCVideoOutputStream stream) {
                    RCWrapperLog.logS("publishCustomStream", "onStart");
                    getListener().onCustomStreamPublished(
                            stream.getTag(), RCRTCIWErrorCode.SUCCESS.getCode(), "");
                }

                @Override
                public void onComplete(RCRTCVideoOutputStream outputStream) {
                    RCWrapperLog.logS("publishCustomStream", "onComplete");
                    final String completedTag = outputStream.getTag();
                    // The completed stream is taken out of the room automatically.
                    // onCustomStreamPublishFinished fires on both outcomes of that unpublish, so
                    // the app hears the end even if the unpublish fails.
                    rtcLocalUser.unpublishStream(outputStream, new IRCRTCResultCallback() {
                        @Override
                        public void onSuccess() {
                            getListener().onCustomStreamPublishFinished(completedTag);
                        }

                        @Override
                        public void onFailed(RTCErrorCode rtcErrorCode) {
                            getListener().onCustomStreamPublishFinished(completedTag);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    RCWrapperLog.logS("publishCustomStream", "onFailed");
                    getListener().onCustomStreamPublished(
                            tag,
                            RCRTCIWErrorCode.CUSTOM_FILE_OPEN_ERROR.getCode(),
                            "Open File Error.");
                }
            });
        }
        rtcLocalUser.publishStream(iwCustomStream.getStream(), new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("publishCustomStream", 0,
                        "onCustomStreamPublished", "tag", tag);
                // Non-file streams report success here. File streams are skipped because onStart
                // reports theirs. A publish failure is reported for both kinds.
                if (type != RCRTCIWStreamType.FILE) {
                    getListener().onCustomStreamPublished(
                            tag, RCRTCIWErrorCode.SUCCESS.getCode(), "");
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("publishCustomStream", rtcErrorCode.getValue(),
                        "onCustomStreamPublished", "tag|errMsg", tag,
                        rtcErrorCode.getReason());
                getListener().onCustomStreamPublished(
                        tag, rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int unpublishCustomStream(RCRTCIWCustomStream iwCustomStream) {
        FinLog.d(TAG, "[publishCustomStream] --> stream=" + iwCustomStream);
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("unpublishCustomStream",
                    "[publishCustomStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("unpublishCustomStream",
                    "[publishCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("unpublishCustomStream",
                    "[publishCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Unpublishes the given custom stream and reports the result by its tag. No file-specific
        // handling is done here.
        final String tag = iwCustomStream.getStream().getTag();
        rtcLocalUser.unpublishStream(iwCustomStream.getStream(), new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("unpublishCustomStream", 0,
                        "onCustomStreamUnpublished", "tag", tag);
                getListener().onCustomStreamUnpublished(tag,
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("unpublishCustomStream", rtcErrorCode.getValue(),
                        "onCustomStreamUnpublished", "tag|errMsg", tag,
                        rtcErrorCode.getReason());
                getListener().onCustomStreamUnpublished(tag,
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int muteRemoteCustomStream(String userId, String tag, RCRTCIWMediaType mediaType,
                                      boolean mute) {
        FinLog.d(TAG, "[muteRemoteCustomStream] --> mute=" + mute
                + " , userId=" + userId + " , tag=" + tag);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("muteRemoteCustomStream",
                    "[muteRemoteCustomStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("muteRemoteCustomStream",
                    "[muteRemoteCustomStream] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.
                getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            RCWrapperLog.logE("muteRemoteCustomStream",
                    "[muteRemoteCustomStream] Failed: RemoteUser is Null, mute:"
                            + mute + "userId=" + userId + " , tag=" + tag);
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            // Muting is local and immediate. getCustomStreams picks the user's streams with this
            // tag and media type. A null media type matches nothing and so returns
            // STREAM_NOT_FIND, as does a tag the user does not publish.
            List<RCRTCInputStream> inputStreams = getCustomStreams(rtcRemoteUser, tag, mediaType);
            if (inputStreams.isEmpty()) {
                RCWrapperLog.logE("muteRemoteCustomStream",
                        "[muteRemoteCustomStream] Failed: InputStream is Null, mute:"
                                + mute + "userId=" + userId + " , tag=" + tag);
                return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
            }
            for (RCRTCInputStream inputStream : inputStreams) {
                inputStream.mute(mute);
            }
            return RCRTCIWErrorCode.SUCCESS.getCode();
        }
    }

    /**
     * Keeps streams whose tag exactly equals the given one, then filters by media type.
     * AUDIO_VIDEO keeps every match, AUDIO and VIDEO keep only streams of that kind, and any other
     * value, null included, keeps none. Example: a user with audio and video tagged screen, asked
     * for VIDEO, yields only the video stream. The returned list is never null.
     */
    private List<RCRTCInputStream> getCustomStreams(RCRTCRemoteUser rtcRemoteUser, String tag, RCRTCIWMediaType mediaType) {
        List<RCRTCInputStream> result = new ArrayList<>();
        List<RCRTCInputStream> inputStreams = rtcRemoteUser.getStreams();
        for (RCRTCInputStream inputStream : inputStreams) {
            if (inputStream.getTag().equals(tag)) {
                if (mediaType == RCRTCIWMediaType.AUDIO_VIDEO) {
                    result.add(inputStream);
                } else if (mediaType == RCRTCIWMediaType.AUDIO
                        && inputStream.getMediaType() == RCRTCMediaType.AUDIO) {
                    result.add(inputStream);
                } else if (mediaType == RCRTCIWMediaType.VIDEO
                        && inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                    result.add(inputStream);
                }
            }
        }
        return result;
    }

    public int setRemoteCustomStreamView(String userId, String tag, RCRTCBaseView view) {
        FinLog.d(TAG, "[setRemoteCustomStreamView] --> userId=" + userId
                + " , tag=" + tag + " , view=" + view);
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(tag)
                || view == null) {
            RCWrapperLog.logE("setRemoteCustomStreamBaseView",
                    "[setRemoteCustomStreamView] --> userId is Empty or tag is Empty or view is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }

        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setRemoteCustomStreamBaseView",
                    "[setRemoteCustomStreamView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setRemoteCustomStreamBaseView",
                    "[setRemoteCustomStreamView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }

        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.
                getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            RCWrapperLog.logE("setRemoteCustomStreamBaseView",
                    "[setRemoteCustomStreamView] Failed: RemoteUser is Null, userId="
                            + userId + " , tag=" + tag + " , view=" + view);
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            // Only the VIDEO stream with this tag is considered. The instanceof test also fails
            // for null, so both a missing stream and a non-video result give STREAM_NOT_FIND. The
            // view is bound immediately.
            RCRTCInputStream iStream = rtcRemoteUser.getStream(tag, RCRTCMediaType.VIDEO);
            if (iStream instanceof RCRTCVideoInputStream) {
                ((RCRTCVideoInputStream) iStream).setVideoView(view);
            } else {
                RCWrapperLog.logE("setRemoteCustomStreamBaseView",
                        "[setRemoteCustomStreamView] Failed: InputStream is Null, userId="
                                + userId + " , tag=" + tag + " , view=" + view);
                return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
            }
            return RCRTCIWErrorCode.SUCCESS.getCode();
        }
    }

    public int removeRemoteCustomStreamView(String userId, String tag) {
        FinLog.d(TAG, "[removeRemoteCustomStreamView] --> userId="
                + userId + " , tag=" + tag);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("removeRemoteCustomStreamView",
                    "[removeRemoteCustomStreamView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("removeRemoteCustomStreamView",
                    "[removeRemoteCustomStreamView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.
                getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            RCWrapperLog.logE("removeRemoteCustomStreamView",
                    "[removeRemoteCustomStreamView] Failed: RemoteUser is Null, userId="
                            + userId + " , tag=" + tag);
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            // Same lookup as setRemoteCustomStreamView. A null view is set to unbind, and a
            // missing stream still reports STREAM_NOT_FIND.
            RCRTCInputStream iStream = rtcRemoteUser.getStream(tag, RCRTCMediaType.VIDEO);
            if (iStream instanceof RCRTCVideoInputStream) {
                ((RCRTCVideoInputStream) iStream).setVideoView(null);
            } else {
                RCWrapperLog.logE("removeRemoteCustomStreamView",
                        "[removeRemoteCustomStreamView] Failed: InputStream is Null, userId="
                                + userId + " , tag=" + tag);
                return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
            }
            return RCRTCIWErrorCode.SUCCESS.getCode();
        }
    }

    public int subscribeCustomStream(String userId, String tag, RCRTCIWMediaType mediaType, boolean tiny) {
        FinLog.d(TAG, "[subscribeCustomStream] --> userId="
                + userId + " , tag=" + tag + " , type=" + mediaType + " , tiny=" + tiny);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("subscribeCustomStream",
                    "[subscribeCustomStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("subscribeCustomStream",
                    "[subscribeCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("subscribeCustomStream",
                    "[subscribeCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.
                getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            RCWrapperLog.logE("subscribeCustomStream",
                    "[subscribeCustomStream] Failed: RemoteUser is Null, userId="
                            + userId + " , tag=" + tag);
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            // Selection goes through getCustomStreams, so mediaType decides which of the tagged
            // streams are subscribed. If none match, STREAM_NOT_FIND is returned before any
            // request.
            List<RCRTCInputStream> inputStreams = getCustomStreams(rtcRemoteUser, tag, mediaType);
            if (inputStreams.isEmpty()) {
                RCWrapperLog.logE("subscribeCustomStream",
                        "[subscribeCustomStream] Failed: InputStream is Null, userId="
                                + userId + " , tag=" + tag);
                return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
            }
            // The tiny flag is written onto each selected video stream before subscribing; audio
            // streams are left as they are.
            for (RCRTCInputStream subscribeStream : inputStreams) {
                if (subscribeStream.getMediaType() == RCRTCMediaType.VIDEO) {
                    ((RCRTCVideoInputStream) subscribeStream).
                            setStreamType(tiny ? RCRTCStreamType.TINY
                                    : RCRTCStreamType.NORMAL);
                }
            }
            rtcLocalUser.subscribeStreams(inputStreams, new IRCRTCResultCallback() {
                @Override
                public void onSuccess() {
                    RCWrapperLog.log("subscribeCustomStream",
                            0, "onCustomStreamSubscribed");
                    // Results are merged by getMediaType. Non-default streams are keyed by user
                    // and tag, so audio and video with the same tag produce one callback with
                    // AUDIO_VIDEO, on either outcome.
                    Collection<RTCStreamWrapper> rtcStreamWrappers =
                            getMediaType(inputStreams);
                    for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                        getListener().onCustomStreamSubscribed(streamWrapper.getUserId(),
                                streamWrapper.getTag(),
                                streamWrapper.getMedia(),
                                RCRTCIWErrorCode.SUCCESS.getCode(), "");
                    }
                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {
                    RCWrapperLog.log("subscribeCustomStream",
                            rtcErrorCode.getValue(),
                            "onCustomStreamSubscribed", "msg",
                            rtcErrorCode.getReason());
                    Collection<RTCStreamWrapper> rtcStreamWrappers =
                            getMediaType(inputStreams);
                    for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                        getListener().onCustomStreamSubscribed(streamWrapper.getUserId(),
                                streamWrapper.getTag(), streamWrapper.getMedia(),
                                rtcErrorCode.getValue(), rtcErrorCode.getReason());
                    }
                }
            });
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int unsubscribeCustomStream(String userId, String tag, RCRTCIWMediaType mediaType) {
        FinLog.d(TAG, "[unsubscribeCustomStream] --> userId="
                + userId + " , tag=" + tag);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tag)) {
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }

        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("unsubscribeCustomStream",
                    "[unsubscribeCustomStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("unsubscribeCustomStream",
                    "[unsubscribeCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("unsubscribeCustomStream",
                    "[unsubscribeCustomStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.
                getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            RCWrapperLog.logE("unsubscribeCustomStream",
                    "[unsubscribeCustomStream] Failed: RemoteUser is Null, userId="
                            + userId + " , tag=" + tag);
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            // Mirrors subscribeCustomStream without a layer setting. The merged callbacks follow
            // the same grouping by user and tag.
            List<RCRTCInputStream> inputStreams = getCustomStreams(rtcRemoteUser, tag, mediaType);
            if (inputStreams.isEmpty()) {
                RCWrapperLog.logE("unsubscribeCustomStream",
                        "[unsubscribeCustomStream] Failed: InputStream is Null, userId="
                                + userId + " , tag=" + tag);
                return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
            }
            rtcLocalUser.unsubscribeStreams(inputStreams, new IRCRTCResultCallback() {
                @Override
                public void onSuccess() {
                    RCWrapperLog.log("unsubscribeCustomStream",
                            0, "onCustomStreamUnsubscribed");
                    Collection<RTCStreamWrapper> rtcStreamWrappers =
                            getMediaType(inputStreams);
                    for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                        getListener().onCustomStreamUnsubscribed(streamWrapper.getUserId(),
                                streamWrapper.getTag(),
                                streamWrapper.getMedia(),
                                RCRTCIWErrorCode.SUCCESS.getCode(), "");
                    }

                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {
                    RCWrapperLog.log("unsubscribeCustomStream",
                            rtcErrorCode.getValue(),
                            "onCustomStreamUnsubscribed", "msg",
                            rtcErrorCode.getReason());
                    Collection<RTCStreamWrapper> rtcStreamWrappers =
                            getMediaType(inputStreams);
                    for (RTCStreamWrapper streamWrapper : rtcStreamWrappers) {
                        getListener().onCustomStreamUnsubscribed(streamWrapper.getUserId(),
                                streamWrapper.getTag(), streamWrapper.getMedia(),
                                rtcErrorCode.getValue(), rtcErrorCode.getReason());
                    }
                }
            });
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setRemoteAudioReceivedListener(String userId,
                                              RCRTCIWOnWritableAudioFrameListener listener) {
        FinLog.d(TAG, "[setRemoteAudioReceivedListener] --> userId="
                + userId + " , listener=" + listener);
        if (userId == null) {
            RCWrapperLog.logE("setRemoteAudioReceivedListener",
                    "[setRemoteAudioReceivedListener] --> userId is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setRemoteAudioReceivedListener",
                    "[setRemoteAudioReceivedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setRemoteAudioReceivedListener",
                    "[setRemoteAudioReceivedListener] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Attaches to the first DEFAULT audio input stream of the user and returns at once. A user
        // without one gives STREAM_NOT_FIND. A null listener detaches by clearing that stream's
        // audio listener.
        List<RCRTCInputStream> inputStreams = rtcRemoteUser.getStreams();
        for (RCRTCInputStream inputStream : inputStreams) {
            if (inputStream instanceof RCRTCAudioInputStream) {
                if (inputStream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
                    if (listener != null) {
                        ((RCRTCAudioInputStream) inputStream).
                                setAudioDataListener(new IRCRTCAudioDataListener() {
                            @Override
                            public byte[] onAudioFrame(RCRTCAudioFrame frame) {
                                // The byte array returned by the app listener is what this adapter
                                // returns to the engine. The custom-stream variant instead returns
                                // the original frame bytes. RCRTCIWrapper.toAudioFrame converts
                                // the engine frame first.
                                return listener.onAudioFrame(RCRTCIWrapper.toAudioFrame(frame));
                            }
                        });
                    } else {
                        ((RCRTCAudioInputStream) inputStream).
                                setAudioDataListener(null);
                    }
                    return RCRTCIWErrorCode.SUCCESS.getCode();
                }
            }
        }
        return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
    }

    public int setRemoteAudioMixedListener(RCRTCIWOnWritableAudioFrameListener listener) {
        FinLog.d(TAG, "[setRemoteAudioMixedListener] --> listener=" + listener);
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setRemoteAudioMixedListener",
                    "[setRemoteAudioMixedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setRemoteAudioMixedListener",
                    "[setRemoteAudioMixedListener] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Works on the main room's remote-audio data listener rather than on one user, and a null
        // listener removes it. Sub-rooms are not touched.
        if (listener != null) {
            rtcRoom.setRemoteAudioDataListener(new IRCRTCAudioDataListener() {
                @Override
                public byte[] onAudioFrame(RCRTCAudioFrame frame) {
                    return listener.onAudioFrame(RCRTCIWrapper.toAudioFrame(frame));
                }
            });
        } else {
            rtcRoom.setRemoteAudioDataListener(null);
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setRemoteVideoProcessedListener(String userId,
                                               RCRTCIWOnReadableVideoFrameListener listener) {
        FinLog.d(TAG, "[setRemoteVideoProcessedListener] --> userId="
                + userId + " , listener=" + listener);
        if (userId == null) {
            RCWrapperLog.logE("setRemoteVideoProcessedListener",
                    "[setRemoteVideoProcessedListener] --> userId is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setRemoteVideoProcessedListener",
                    "[setRemoteVideoProcessedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setRemoteVideoProcessedListener",
                    "[setRemoteVideoProcessedListener] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        }

        // Same search as the audio variant, but over DEFAULT video input streams. Frames are
        // converted with RCRTCIWrapper.toVideoFrame and only passed on, since the frame callback
        // returns nothing.
        List<RCRTCInputStream> inputStreams = rtcRemoteUser.getStreams();
        for (RCRTCInputStream inputStream : inputStreams) {
            if (inputStream instanceof RCRTCVideoInputStream) {
                if (inputStream.getType() == RCRTCStream.RCRTCType.DEFAULT) {
                    if (listener != null) {
                        ((RCRTCVideoInputStream) inputStream).
                                setVideoFrameListener(new IRCRTCVideoInputFrameListener() {
                            @Override
                            public void onFrame(RCRTCRemoteVideoFrame frame) {
                                listener.
                                        onVideoFrame(RCRTCIWrapper.
                                                toVideoFrame(frame));
                            }
                        });
                    } else {
                        ((RCRTCVideoInputStream) inputStream).
                                setVideoFrameListener(null);
                    }
                    return RCRTCIWErrorCode.SUCCESS.getCode();
                }
            }
        }
        return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
    }

    public int setRemoteCustomVideoProcessedListener(String userId, String tag,
                                                     RCRTCIWOnReadableVideoFrameListener listener) {
        FinLog.d(TAG, ("[setRemoteCustomVideoProcessedListener] --> userId="
                + userId + " , tag=" + tag + " , listener=" + listener));
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tag)) {
            RCWrapperLog.logE("setRemoteCustomVideoProcessedListener",
                    "[setRemoteCustomVideoProcessedListener] --> userId is Empty or tag is Empty");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setRemoteCustomVideoProcessedListener",
                    "[setRemoteCustomVideoProcessedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setRemoteCustomVideoProcessedListener",
                    "[setRemoteCustomVideoProcessedListener] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            RCWrapperLog.logE("setRemoteCustomVideoProcessedListener",
                    ("[setRemoteCustomVideoProcessedListener] Failed: RemoteUser is Null, userId="
                            + userId + " , tag=" + tag + " , listener=" + listener));
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            // Looks up the VIDEO stream with the given tag. A null or non-video result gives
            // STREAM_NOT_FIND, and a null listener detaches.
            RCRTCInputStream iStream = rtcRemoteUser.getStream(tag, RCRTCMediaType.VIDEO);
            if (iStream instanceof RCRTCVideoInputStream) {
                if (listener != null) {
                    ((RCRTCVideoInputStream) iStream).
                            setVideoFrameListener(new IRCRTCVideoInputFrameListener() {
                        @Override
                        public void onFrame(RCRTCRemoteVideoFrame frame) {
                            listener.
                                    onVideoFrame(RCRTCIWrapper.
                                            toVideoFrame(frame));
                        }
                    });
                } else {
                    ((RCRTCVideoInputStream) iStream).
                            setVideoFrameListener(null);
                }
            } else {
                RCWrapperLog.logE("setRemoteCustomVideoProcessedListener",
                        ("[setRemoteCustomVideoProcessedListener] Failed: InputStream is Null," +
                                " userId=" + userId + " , tag=" + tag + " , listener=" + listener));
                return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
            }
            return RCRTCIWErrorCode.SUCCESS.getCode();
        }
    }

    public int setRemoteCustomAudioReceivedListener(String userId, String tag,
                                                    RCRTCIWOnReadableAudioFrameListener listener) {
        FinLog.d(TAG, ("[setRemoteCustomAudioReceivedListener] --> userId="
                + userId + " , tag=" + tag + " , listener=" + listener));
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tag)) {
            RCWrapperLog.logE("requestJoinSubRoom",
                    "[requestJoinSubRoom] --> roomId is Empty tag is Empty");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setRemoteCustomAudioReceivedListener",
                    "[setRemoteCustomAudioReceivedListener] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setRemoteCustomAudioReceivedListener",
                    "[setRemoteCustomAudioReceivedListener] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        List<RCRTCBaseRoom> allRoom = new ArrayList<>();
        allRoom.add(rtcRoom);
        allRoom.addAll(subs.values());
        RCRTCRemoteUser rtcRemoteUser = RCRTCTool.getRemoteUser(allRoom, userId);
        if (rtcRemoteUser == null) {
            RCWrapperLog.logE("setRemoteCustomAudioReceivedListener",
                    ("[setRemoteCustomAudioReceivedListener] Failed: RemoteUser is Null,"
                            + " userId=" + userId + " , tag=" + tag + " , listener=" + listener));
            return RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode();
        } else {
            // The adapter calls the app listener and then returns the engine frame's own bytes, so
            // the app only observes the audio. setRemoteAudioReceivedListener, by contrast, passes
            // the app's bytes back.
            RCRTCInputStream iStream = rtcRemoteUser.getStream(tag, RCRTCMediaType.AUDIO);
            if (iStream instanceof RCRTCAudioInputStream) {
                if (listener != null) {
                    ((RCRTCAudioInputStream) iStream).
                            setAudioDataListener(new IRCRTCAudioDataListener() {
                        @Override
                        public byte[] onAudioFrame(RCRTCAudioFrame frame) {
                            listener.
                                    onAudioFrame(RCRTCIWrapper.toAudioFrame(frame));
                            return frame.getBytes();
                        }
                    });
                } else {
                    ((RCRTCAudioInputStream) iStream).
                            setAudioDataListener(null);
                }
            } else {
                RCWrapperLog.logE("setRemoteCustomAudioReceivedListener",
                        ("[setRemoteCustomAudioReceivedListener] Failed: InputStream is Null,"
                                + " userId=" + userId + " , tag=" + tag + " , listener=" + listener));
                return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
            }
            return RCRTCIWErrorCode.SUCCESS.getCode();
        }
    }

    public int requestJoinSubRoom(String roomId, String userId, String content) {
        FinLog.d(TAG, "[requestJoinSubRoom] --> roomId=" + roomId
                + " , userId=" + userId + " , extra=" + content);
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            RCWrapperLog.logE("requestJoinSubRoom",
                    "[requestJoinSubRoom] --> roomId is Empty userId is Empty");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("requestJoinSubRoom",
                    "[requestJoinSubRoom] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("requestJoinSubRoom",
                    "[requestJoinSubRoom] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("requestJoinSubRoom",
                    "[requestJoinSubRoom] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Sends the request through the main room's local user. roomId and userId are captured so
        // the listener can report which request finished; content is passed through unchecked.
        rtcLocalUser.requestJoinOtherRoom(roomId, userId, true, content,
                new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("requestJoinSubRoom",
                        0,
                        "onJoinSubRoomRequested");
                getListener().onJoinSubRoomRequested(roomId,
                        userId, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("requestJoinSubRoom",
                        rtcErrorCode.getValue(),
                        "onJoinSubRoomRequested", "msg",
                        rtcErrorCode.getReason());
                getListener().onJoinSubRoomRequested(roomId, userId,
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int cancelJoinSubRoomRequest(String roomId, String userId, String content) {
        FinLog.d(TAG, "[cancelJoinSubRoomRequest] --> roomId=" + roomId
                + " , userId=" + userId + " , extra=" + content);
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            RCWrapperLog.logE("cancelJoinSubRoomRequest",
                    "[cancelJoinSubRoomRequest] --> roomId is Empty or userId is empty");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("cancelJoinSubRoomRequest",
                    "[cancelJoinSubRoomRequest] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("cancelJoinSubRoomRequest",
                    "[cancelJoinSubRoomRequest] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("cancelJoinSubRoomRequest",
                    "[cancelJoinSubRoomRequest] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Withdraws a request sent earlier; both ids are echoed to the listener on either outcome.
        rtcLocalUser.cancelRequestJoinOtherRoom(roomId,
                userId,
                content, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("cancelJoinSubRoomRequest",
                        0,
                        "onJoinSubRoomRequestCanceled", "roomId|userId",
                        roomId, userId);
                getListener().onJoinSubRoomRequestCanceled(roomId, userId,
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("cancelJoinSubRoomRequest",
                        rtcErrorCode.getValue(),
                        "onJoinSubRoomRequestCanceled",
                        "roomId|userId|msg", roomId, userId,
                        rtcErrorCode.getReason());
                getListener().onJoinSubRoomRequestCanceled(roomId, userId,
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int responseJoinSubRoomRequest(String roomId, String userId, boolean agree,
                                          String content) {
        FinLog.d(TAG, "[responseJoinSubRoomRequest] --> roomId=" + roomId
                + " , userId=" + userId + " , agree=" + agree + " , extra=" + content);
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            RCWrapperLog.logE("responseJoinSubRoomRequest",
                    "[responseJoinSubRoomRequest] --> roomId is Null or userId is null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("responseJoinSubRoomRequest",
                    "[responseJoinSubRoomRequest] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("responseJoinSubRoomRequest",
                    "[responseJoinSubRoomRequest] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("responseJoinSubRoomRequest",
                    "[responseJoinSubRoomRequest]" +
                            " --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Answers an incoming join request. agree is echoed to the listener along with both ids,
        // so the app can tell an accepted reply from a refused one.
        rtcLocalUser.responseJoinOtherRoom(roomId, userId, agree, true, content,
                new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("responseJoinSubRoomRequest",
                        0,
                        "onJoinSubRoomRequestResponded", "roomId|userId|agree",
                        roomId, userId, agree);
                getListener().onJoinSubRoomRequestResponded(roomId, userId,
                        agree, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("responseJoinSubRoomRequest",
                        rtcErrorCode.getValue(),
                        "onJoinSubRoomRequestResponded", "roomId|userId|agree|msg",
                        roomId, userId, agree, rtcErrorCode.getReason());
                getListener().onJoinSubRoomRequestResponded(roomId, userId,
                        agree, rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int joinSubRoom(final String roomId) {
        FinLog.d(TAG, "[joinSubRoom] --> roomId=" + roomId);
        if (TextUtils.isEmpty(roomId)) {
            RCWrapperLog.logE("joinSubRoom",
                    "[joinSubRoom] --> roomId is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("joinSubRoom",
                    "[joinSubRoom] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // Order on success matters. The sub-room is stored and its event listener registered
        // first, so handlers of the following callbacks can already find its users. Then come
        // onSubRoomJoined, onSubRoomBanded and a replay of its users and streams, as for a main
        // room join. A failure reports the requested id; a success reports the id from the room
        // object.
        rtcEngine.joinOtherRoom(roomId, new IRCRTCResultDataCallback<RCRTCOtherRoom>() {
            @Override
            public void onSuccess(RCRTCOtherRoom rtcOtherRoom) {
                RCWrapperLog.log("joinSubRoom",
                        0,
                        "onSubRoomJoined", "roomId", roomId);
                addSubRoom(rtcOtherRoom);
                getListener().onSubRoomJoined(rtcOtherRoom.getRoomId(),
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
                getListener().onSubRoomBanded(rtcOtherRoom.getRoomId());
                callbackRemoteUsers(rtcOtherRoom, rtcOtherRoom.getRemoteUsers(), getListener());
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("joinSubRoom",
                        rtcErrorCode.getValue(),
                        "onSubRoomJoined", "roomId|msg", roomId,
                        rtcErrorCode.getReason());
                getListener().onSubRoomJoined(roomId, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * A new events listener is created for each sub-room. put replaces any earlier entry that has
     * the same room id.
     */
    private void addSubRoom(RCRTCOtherRoom rtcOtherRoom) {
        rtcOtherRoom.registerOtherRoomEventsListener(
                new RCRTCSubRoomEventsListenerImpl(rtcWrapper));
        subs.put(rtcOtherRoom.getRoomId(), rtcOtherRoom);
    }

    /**
     * Unknown ids are ignored. For a known id the entry is removed first, then its events listener
     * is unregistered. Both release and leaveSubRoom use this method.
     */
    public void removeSubRoom(String subRoomId) {
        RCRTCOtherRoom rtcOtherRoom = subs.remove(subRoomId);
        if (rtcOtherRoom != null) {
            rtcOtherRoom.unregisterOtherRoomEventsListener();
        }
    }

    public int leaveSubRoom(final String roomId, boolean removeBandedMainRoom) {
        FinLog.d(TAG, "[leaveSubRoom] --> roomId="
                + roomId + " , disband=" + removeBandedMainRoom);
        if (TextUtils.isEmpty(roomId)) {
            RCWrapperLog.logE("leaveSubRoom",
                    "[leaveSubRoom] --> roomId is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("leaveSubRoom",
                    "[leaveSubRoom] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // removeBandedMainRoom is passed straight to the engine. On success, onSubRoomLeft is
        // delivered before the room is dropped from subs, so the callback can still resolve its
        // users. On failure the room stays in the map.
        rtcEngine.leaveOtherRoom(roomId, removeBandedMainRoom, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("leaveSubRoom",
                        0,
                        "onSubRoomLeft", "roomId", roomId);
                getListener().onSubRoomLeft(roomId, RCRTCIWErrorCode.SUCCESS.getCode(), "");
                removeSubRoom(roomId);
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("leaveSubRoom",
                        rtcErrorCode.getValue(),
                        "onSubRoomLeft", "roomId|msg", roomId,
                        rtcErrorCode.getReason());
                getListener().onSubRoomLeft(roomId, rtcErrorCode.getValue(),
                        rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    /**
     * Finds which joined room currently holds the user. The main room is checked first, then the
     * sub-rooms in the map's iteration order. Returns null when there is no engine or main room,
     * or when no room knows the id.
     */
    public RCRTCBaseRoom getRemoteUserRoom(String userId) {
        RCRTCEngine engine = getEngine();
        if (engine == null) {
            return null;
        }
        RCRTCRoom rtcRoom = engine.getRoom();
        if (rtcRoom == null) {
            return null;
        }
        List<RCRTCBaseRoom> baseRooms = new ArrayList<>();
        baseRooms.add(rtcRoom);
        baseRooms.addAll(subs.values());
        for (RCRTCBaseRoom baseRoom : baseRooms) {
            if (baseRoom.getRemoteUser(userId) != null) {
                return baseRoom;
            }
        }
        return null;
    }

    /**
     * Completes a batch of reported audio levels so that every remote audio input stream of the
     * main room and sub-rooms has an entry keyed by stream id. Reported states win, and missing
     * streams get a state with level 0. Example: reported s1 at level 5, with remote streams s1
     * and s2, gives s1 at 5 and s2 at 0. For duplicate ids in the input, the later state is kept.
     */
    public HashMap<String, RCRTCLiveAudioState> getFullAudioStates(List<RCRTCLiveAudioState> audioStates) {
        HashMap<String, RCRTCLiveAudioState> result = new HashMap<>();
        for (RCRTCLiveAudioState audioState : audioStates) {
            result.put(audioState.streamId, audioState);
        }
        List<RCRTCBaseRoom> allRooms = new ArrayList<>();
        RCRTCEngine rtcEngine = getEngine();
        // Without an engine or main room, only the sub-rooms are scanned, so the result still
        // covers their streams.
        if (rtcEngine != null) {
            RCRTCRoom mRoom = rtcEngine.getRoom();
            if (mRoom != null) {
                allRooms.add(mRoom);
            }
        }
        allRooms.addAll(subs.values());
        for (RCRTCBaseRoom baseRoom : allRooms) {
            List<RCRTCRemoteUser> remoteUsers = baseRoom.getRemoteUsers();
            for (RCRTCRemoteUser remoteUser : remoteUsers) {
                List<RCRTCInputStream> iStreams = remoteUser.getStreams();
                for (RCRTCInputStream inputStream : iStreams) {
                    if (inputStream instanceof RCRTCAudioInputStream) {
                        if (!result.containsKey(inputStream.getStreamId())) {
                            RCRTCLiveAudioState audioState =
                                    new RCRTCLiveAudioState.Builder()
                                            .setUserId(inputStream.getUserId())
                                            .setStreamId(inputStream.getStreamId())
                                            .setAudioLevel(0)
                                            .build();
                            result.put(inputStream.getStreamId(), audioState);
                        }
                    }
                }
            }
        }
        return result;
    }

    public int muteLiveMixStream(RCRTCIWMediaType mediaType, boolean mute) {
        FinLog.d(TAG, "[muteLiveMixStream] --> type=" + mediaType + " , mute=" + mute);
        if (mediaType == null) {
            RCWrapperLog.logE("muteLiveMixStream",
                    "[muteLiveMixStream] --> type is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("muteLiveMixStream",
                    "[muteLiveMixStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("muteLiveMixStream",
                    "[muteLiveMixStream] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Mutes or unmutes locally, without a request, every main-room live stream that
        // RCRTCTool.getIStreamsByType selects for the type. If none are found, the call returns
        // STREAM_NOT_FIND.
        List<RCRTCInputStream> inputStreams =
                RCRTCTool.getIStreamsByType(mediaType,
                        rtcRoom.getLiveStreams(),
                        false);
        if (RCCollections.isNullOrEmpty(inputStreams)) {
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        for (RCRTCInputStream stream : inputStreams) {
            stream.mute(mute);
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int switchLiveRole(RCRTCIWRole role) {
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("switchLiveRole",
                    "[switchLiveRole] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom room = rtcEngine.getRoom();
        if (room == null) {
            RCWrapperLog.logE("switchLiveRole",
                    "[switchLiveRole] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = room.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("switchLiveRole",
                    "[switchLiveRole] --> RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // The setup is read once into a local variable, so the callbacks build the new setup from
        // the state at call time. Only switches between live roles are allowed: a meeting member
        // gets CURRENT_USER_NOT_IN_LIVE, and a switch to the current role or to MEETING_MEMBER
        // gets PARAM_ERROR.
        RCRTCIWRoomSetup roomConfig = this.roomConfig;
        if (roomConfig == null) {
            RCWrapperLog.logE("switchLiveRole",
                    "[switchLiveRole] --> RCRTCIWRoomSetup is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        if (roomConfig.getRole() == RCRTCIWRole.MEETING_MEMBER) {
            RCWrapperLog.logE("switchLiveRole",
                    "[switchLiveRole] --> only in live room can switch role");
            return RCRTCIWErrorCode.CURRENT_USER_NOT_IN_LIVE.getCode();
        }
        if (roomConfig.getRole() == role) {
            RCWrapperLog.logE("switchLiveRole",
                    "[switchLiveRole] --> switch to same role");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        switch (role) {
            case MEETING_MEMBER: {
                RCWrapperLog.logE("switchLiveRole",
                        "[switchLiveRole] --> can't switch to meeting member");
                return RCRTCIWErrorCode.PARAM_ERROR.getCode();
            }
            case LIVE_BROADCASTER: {
                // Becoming broadcaster: on success the returned live handle is stored, which
                // enables the mix and CDN calls, and roomConfig becomes a setup with the new role
                // that keeps the old media type and join type. A kick clears state through onReset
                // and reports onKicked. A failure reports the role held before the call.
                rtcLocalUser.switchToBroadcaster(null, new IRCRTCSwitchRoleDataCallback<RCRTCLiveInfo>() {
                    @Override
                    public void onKicked() {
                        RCWrapperLog.logS("switchLiveRole", "LIVE_BROADCASTER onKicked");
                        RTCRoomWrapper.this.onReset();
                        getListener().onKicked(room.getRoomId(), "switch to broadcaster error");
                    }

                    @Override
                    public void onSuccess(RCRTCLiveInfo info) {
                        RCWrapperLog.logS("switchLiveRole", "LIVE_BROADCASTER onSuccess");
                        RTCRoomWrapper.this.liveInfo = info;
                        RTCRoomWrapper.this.roomConfig = RCRTCIWRoomSetup.Builder.create()
                                .withRole(RCRTCIWRole.LIVE_BROADCASTER)
                                .withMediaType(roomConfig.getMediaType())
                                .withJoinType(roomConfig.getJoinType())
                                .build();
                        getListener().onLiveRoleSwitched(RCRTCIWRole.LIVE_BROADCASTER,
                                RCRTCIWErrorCode.SUCCESS.getCode(), "");
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        RCWrapperLog.logS("switchLiveRole", "LIVE_BROADCASTER onFailed");
                        getListener().onLiveRoleSwitched(roomConfig.getRole(),
                                rtcErrorCode.getValue(), rtcErrorCode.getReason());
                    }
                });
                break;
            }
            case LIVE_AUDIENCE: {
                // Becoming audience: on success liveInfo is cleared, so mix and CDN calls return
                // ENGINE_DESTROYED again, and a setup with the audience role is stored. The main
                // room's live mix streams are then replayed merged by media type, as on an
                // audience join, but the inner CDN stream is not announced here.
                rtcLocalUser.switchToAudience(new IRCRTCSwitchRoleCallback() {
                    @Override
                    public void onKicked() {
                        RCWrapperLog.logS("switchLiveRole", "LIVE_AUDIENCE onKicked");
                        RTCRoomWrapper.this.onReset();
                        getListener().onKicked(room.getRoomId(), "switch to audience error");
                    }

                    @Override
                    public void onSuccess() {
                        RCWrapperLog.logS("switchLiveRole", "LIVE_AUDIENCE onSuccess");
                        RTCRoomWrapper.this.liveInfo = null;
                        RTCRoomWrapper.this.roomConfig = RCRTCIWRoomSetup.Builder.create()
                                .withRole(RCRTCIWRole.LIVE_AUDIENCE)
                                .withMediaType(roomConfig.getMediaType())
                                .withJoinType(roomConfig.getJoinType())
                                .build();
                        getListener().onLiveRoleSwitched(RCRTCIWRole.LIVE_AUDIENCE,
                                RCRTCIWErrorCode.SUCCESS.getCode(), "");
                        Collection<RTCStreamWrapper> streamWrappers = getMediaType(room.getLiveStreams());
                        for (RTCStreamWrapper stream : streamWrappers) {
                            getListener().onRemoteLiveMixPublished(stream.getMedia());
                        }

                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        RCWrapperLog.logS("switchLiveRole", "LIVE_AUDIENCE onFailed");
                        getListener().onLiveRoleSwitched(roomConfig.getRole(),
                                rtcErrorCode.getValue(), rtcErrorCode.getReason());
                    }
                });
                break;
            }
            default:
                break;
        }
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int enableLiveInnerCdn(boolean enable) {
        if (liveInfo == null) {
            RCWrapperLog.logE("enableLiveMixInnerCdnStream",
                    "[enableLiveInnerCdn] --> RCRTCLiveInfo is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        // Needs the live handle. The cached state changes only when the engine accepts, and a
        // failure reports the cached value, so the listener always gets the last confirmed state.
        // Example: with the cache false, a failed enable reports false with the error; a
        // successful one reports true.
        liveInfo.enableInnerCDN(enable, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("switchLiveRole", 0,
                        "onLiveMixInnerCdnStreamEnabled", "enable", innerCdnStateCache);
                innerCdnStateCache = enable;
                getListener().onLiveMixInnerCdnStreamEnabled(innerCdnStateCache,
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("switchLiveRole", rtcErrorCode.getValue(),
                        "onLiveMixInnerCdnStreamEnabled", "enable|msg",
                        innerCdnStateCache, rtcErrorCode.getReason());
                getListener().onLiveMixInnerCdnStreamEnabled(innerCdnStateCache,
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int subscribeLiveMixInnerCdnStream() {
        FinLog.d(TAG, "[subscribeLiveMixInnerCdnStream]");
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("subscribeLiveMixInnerCdnStream",
                    "[subscribeLiveMixInnerCdnStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("subscribeLiveMixInnerCdnStream",
                    "[subscribeLiveMixInnerCdnStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("subscribeLiveMixInnerCdnStream",
                    "[subscribeLiveMixInnerCdnStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // The inner CDN stream comes from the main room and must exist, otherwise the call returns
        // STREAM_NOT_FIND. Subscribing goes through the local user like any other stream.
        RCRTCCDNInputStream inputStream = rtcRoom.getCDNStream();
        if (inputStream == null) {
            RCWrapperLog.logE("subscribeLiveMixInnerCdnStream",
                    "[subscribeLiveMixInnerCdnStream] --> stream is Null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        rtcLocalUser.subscribeStream(inputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("subscribeLiveMixInnerCdnStream",
                        0, "onLiveMixInnerCdnStreamSubscribed");
                getListener().onLiveMixInnerCdnStreamSubscribed(
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("subscribeLiveMixInnerCdnStream", rtcErrorCode.getValue(),
                        "onLiveMixInnerCdnStreamSubscribed", "msg", rtcErrorCode.getReason());
                getListener().onLiveMixInnerCdnStreamSubscribed(
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int unsubscribeLiveMixInnerCdnStream() {
        FinLog.d(TAG, "[unsubscribeLiveMixInnerCdnStream]");
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("unsubscribeLiveMixInnerCdnStream",
                    "[unsubscribeLiveMixInnerCdnStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("unsubscribeLiveMixInnerCdnStream",
                    "[unsubscribeLiveMixInnerCdnStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser rtcLocalUser = rtcRoom.getLocalUser();
        if (rtcLocalUser == null) {
            RCWrapperLog.logE("unsubscribeLiveMixInnerCdnStream",
                    "[unsubscribeLiveMixInnerCdnStream] --> RCRTCRoom or RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Same preconditions as subscribing. The outcome is reported through the unsubscribed
        // callback on both paths.
        RCRTCCDNInputStream inputStream = rtcRoom.getCDNStream();
        if (inputStream == null) {
            RCWrapperLog.logE("unsubscribeLiveMixInnerCdnStream",
                    "[unsubscribeLiveMixInnerCdnStream] --> stream is Null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        rtcLocalUser.unsubscribeStream(inputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                RCWrapperLog.log("subscribeLiveMixInnerCdnStream",
                        0, "onLiveMixInnerCdnStreamUnsubscribed");
                getListener().onLiveMixInnerCdnStreamUnsubscribed(
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("subscribeLiveMixInnerCdnStream", rtcErrorCode.getValue(),
                        "onLiveMixInnerCdnStreamUnsubscribed", "msg", rtcErrorCode.getReason());
                getListener().onLiveMixInnerCdnStreamUnsubscribed(
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setLiveMixInnerCdnStreamView(RCRTCBaseView view) {
        FinLog.d(TAG, "[setLiveMixInnerCdnStreamView] --> view=" + view);
        if (view == null) {
            RCWrapperLog.logE("setLiveMixInnerCdnStreamBaseView",
                    "[setLiveMixInnerCdnStreamView] --> view is Null");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setLiveMixInnerCdnStreamBaseView",
                    "[setLiveMixInnerCdnStreamView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setLiveMixInnerCdnStreamBaseView",
                    "[setLiveMixInnerCdnStreamView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Binds the view to the main room's inner CDN stream immediately, with no listener
        // callback. If there is no such stream, the call returns STREAM_NOT_FIND.
        RCRTCCDNInputStream inputStream = rtcRoom.getCDNStream();
        if (inputStream == null) {
            RCWrapperLog.logE("setLiveMixInnerCdnStreamBaseView",
                    "[setLiveMixInnerCdnStreamView] --> stream is Null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        inputStream.setVideoView(view);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int removeLiveMixInnerCdnStreamView() {
        FinLog.d(TAG, "[removeLiveMixInnerCdnStreamView]");
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("removeLiveMixInnerCdnStreamView",
                    "[removeLiveMixInnerCdnStreamView] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("removeLiveMixInnerCdnStreamView",
                    "[removeLiveMixInnerCdnStreamView] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Same lookup as setLiveMixInnerCdnStreamView, passing a null view to unbind.
        RCRTCCDNInputStream inputStream = rtcRoom.getCDNStream();
        if (inputStream == null) {
            RCWrapperLog.logE("removeLiveMixInnerCdnStreamView",
                    "[removeLiveMixInnerCdnStreamView] --> stream is Null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        inputStream.setVideoView(null);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setLocalLiveMixInnerCdnVideoResolution(int width, int height) {
        FinLog.d(TAG, "[setLocalLiveMixInnerCdnVideoResolution]");
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoResolution",
                    "[setLocalLiveMixInnerCdnVideoResolution] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoResolution",
                    "[setLocalLiveMixInnerCdnVideoResolution] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCCDNInputStream inputStream = rtcRoom.getCDNStream();
        if (inputStream == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoResolution",
                    "[setLocalLiveMixInnerCdnVideoResolution] --> stream is Null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        // Width and height are converted to the engine's resolution enum. A pair that
        // RCRTCIWrapper.toRCRTCVideoResolution cannot map comes back as RESOLUTION_INVALID and is
        // refused before any request.
        RCRTCParamsType.RCRTCVideoResolution videoResolution =
                RCRTCIWrapper.toRCRTCVideoResolution(width, height);
        if (videoResolution == RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_INVALID) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoResolution",
                    "[setLocalLiveMixInnerCdnVideoResolution]"
                            + " --> width and height is Not Support");
            return RCRTCIWErrorCode.PARAM_ERROR.getCode();
        }
        // The cached frame rate is sent with the new resolution so it is kept, and the resolution
        // cache is updated only when the engine accepts. Example: after a frame-rate change has
        // succeeded, a resolution request carries that rate; before any such change it carries
        // null.
        inputStream.setVideoConfig(videoResolution, innerCDNVideoFps, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                innerCDNVideoResolution = videoResolution;
                RCWrapperLog.log("setLocalLiveMixInnerCdnVideoResolution",
                        0, "onLocalLiveMixInnerCdnVideoResolutionSet");
                getListener().onLocalLiveMixInnerCdnVideoResolutionSet(
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLocalLiveMixInnerCdnVideoResolution", rtcErrorCode.getValue(),
                        "onLocalLiveMixInnerCdnVideoResolutionSet");
                getListener().onLocalLiveMixInnerCdnVideoResolutionSet(
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int setLocalLiveMixInnerCdnVideoFps(RCRTCIWVideoFps fps) {
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoFps",
                    "[setLocalLiveMixInnerCdnVideoFps] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoFps",
                    "[setLocalLiveMixInnerCdnVideoFps] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCCDNInputStream inputStream = rtcRoom.getCDNStream();
        if (inputStream == null) {
            RCWrapperLog.logE("setLocalLiveMixInnerCdnVideoFps",
                    "[setLocalLiveMixInnerCdnVideoFps] --> stream is Null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        final RCRTCParamsType.RCRTCVideoFps nativeFps =
                RCRTCIWrapper.toVideoFps(fps);
        // Sends the new frame rate with the cached resolution, which is null if no resolution
        // change has succeeded yet. The frame-rate cache changes only on success, so a rejected
        // value is never reused by the resolution setter.
        inputStream.setVideoConfig(innerCDNVideoResolution, nativeFps, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                innerCDNVideoFps = nativeFps;
                RCWrapperLog.log("setLocalLiveMixInnerCdnVideoFps",
                        0, "onLocalLiveMixInnerCdnVideoFpsSet");
                getListener().onLocalLiveMixInnerCdnVideoFpsSet(
                        RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setLocalLiveMixInnerCdnVideoFps",
                        rtcErrorCode.getValue(), "onLocalLiveMixInnerCdnVideoResolutionSet");
                getListener().onLocalLiveMixInnerCdnVideoFpsSet(
                        rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int muteLiveMixInnerCdnStream(boolean mute) {
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("muteLiveMixInnerCdnStream",
                    "[muteLiveMixInnerCdnStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("muteLiveMixInnerCdnStream",
                    "[muteLiveMixInnerCdnStream] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCCDNInputStream inputStream = rtcRoom.getCDNStream();
        if (inputStream == null) {
            RCWrapperLog.logE("muteLiveMixInnerCdnStream",
                    "[muteLiveMixInnerCdnStream] --> stream is Null");
            return RCRTCIWErrorCode.STREAM_NOT_FIND.getCode();
        }
        // Immediate local mute of the inner CDN stream, with no request and no listener callback.
        inputStream.mute(mute);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int muteAllRemoteAudioStreams(boolean mute){
        FinLog.d(TAG,"[muteAllRemoteAudioStream]");
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("muteAllRemoteAudioStream",
                    "[muteAllRemoteAudioStream] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom rtcRoom = rtcEngine.getRoom();
        if (rtcRoom == null) {
            RCWrapperLog.logE("muteAllRemoteAudioStream",
                    "[muteAllRemoteAudioStream] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Applies only to the main room's remote audio; sub-rooms are not affected, and nothing is
        // reported to the listener.
        rtcRoom.muteAllRemoteAudio(mute);
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int enableSei(boolean enable) {
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("enableSei", "[enableSei] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom room = rtcEngine.getRoom();
        if (room == null) {
            RCWrapperLog.logE("enableSei", "[enableSei] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser localUser = room.getLocalUser();
        if (localUser == null) {
            RCWrapperLog.logE("enableSei", "[enableSei] --> RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Success reports the requested value, and failure reports its opposite as the resulting
        // state. Example: enableSei(true) that fails reports false along with the error code and
        // reason.
        localUser.setEnableSEI(enable, new IRCRTCResultDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                RCWrapperLog.log("setEnableSEI",
                        RCRTCIWErrorCode.SUCCESS.getCode(), "onSeiEnabled", "enable|errMsg", enable, "");
                getListener().onSeiEnabled(enable, RCRTCIWErrorCode.SUCCESS.getCode(), "");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                RCWrapperLog.log("setEnableSEI", rtcErrorCode.getValue(), "onSeiEnabled",
                        "enable|errMsg", !enable, rtcErrorCode.getReason());
                getListener().onSeiEnabled(!enable, rtcErrorCode.getValue(), rtcErrorCode.getReason());
            }
        });
        return RCRTCIWErrorCode.SUCCESS.getCode();
    }

    public int sendSei(String sei) {
        RCRTCEngine rtcEngine = getEngine();
        if (rtcEngine == null) {
            RCWrapperLog.logE("sendSei", "[sendSei] --> RCRTCEngine is Null");
            return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        }
        RCRTCRoom room = rtcEngine.getRoom();
        if (room == null) {
            RCWrapperLog.logE("sendSei", "[sendSei] --> RCRTCRoom is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        RCRTCLocalUser localUser = room.getLocalUser();
        if (localUser == null) {
            RCWrapperLog.logE("sendSei", "[sendSei] --> RCRTCLocalUser is Null");
            return RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode();
        }
        // Sending is synchronous. The engine's own error code value is returned directly rather
        // than a wrapper code, and no listener callback follows. The text is passed through
        // without checks.
        return localUser.sendSEI(sei).getValue();
    }
}
