/*
 * Gives every one of the 76 callbacks in IRCRTCIWListener an empty body, so nothing happens when
 * an event arrives unless a subclass overrides that method. The class is abstract but declares no
 * abstract method, so it must be subclassed, often anonymously, and the subclass overrides only
 * the events it needs. It holds no state, so the callbacks need no calling order and never affect
 * one another.
 */
package cn.rongcloud.rtc.wrapper.listener;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCamera;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;

import io.rong.imlib.model.Message;

/**
 * Abstract only to force a subclass; if the interface gains a method without a matching empty body
 * here, every subclass that lacks it stops compiling.
 */
public abstract class RCRTCIWListener implements IRCRTCIWListener {
    /**
     * The room join and leave outcomes arrive only as a code and message; with these defaults a
     * failed join goes unnoticed unless onRoomJoined is overridden.
     */
    @Override
    public void onRoomLeft(int code, String message) {

    }

    @Override
    public void onRoomJoined(int code, String message) {

    }

    @Override
    public void onUserJoined(String roomId, String userId) {

    }

    @Override
    public void onUserLeft(String roomId, String userId) {

    }

    /**
     * onUserOffline and onUserLeft are separate callbacks and neither default forwards to the
     * other, so tracking room members needs both overridden.
     */
    @Override
    public void onUserOffline(String roomId, String userId) {

    }

    @Override
    public void onKicked(String roomId, String operator) {

    }

    @Override
    public void onJoinSubRoomRequested(String roomId, String subRoomId, int code, String message) {

    }

    @Override
    public void onSubRoomJoined(String roomId, int code, String message) {

    }

    @Override
    public void onJoinSubRoomRequestCanceled(String roomId, String subRoomId, int code, String message) {

    }

    /**
     * Unlike the other sub-room callbacks, onSubRoomLeft passes a status as its reason rather than
     * a result code.
     */
    @Override
    public void onSubRoomLeft(String roomId, int status, String message) {

    }

    @Override
    public void onSubRoomDisband(String roomId, String subRoomId) {

    }

    @Override
    public void onSubRoomBanded(String subRoomId) {

    }

    @Override
    public void onLiveRoleSwitched(RCRTCIWRole role, int code, String message) {

    }

    @Override
    public void onPublished(RCRTCIWMediaType type, int code, String message) {

    }

    @Override
    public void onUnpublished(RCRTCIWMediaType type, int code, String message) {

    }

    /**
     * Subscribe results include the remote userId, so an override can match each result to the
     * user it was meant for.
     */
    @Override
    public void onSubscribed(String userId, RCRTCIWMediaType type, int code, String message) {

    }

    @Override
    public void onUnsubscribed(String userId, RCRTCIWMediaType type, int code, String message) {

    }

    @Override
    public void onCustomStreamPublished(String streamId, int code, String message) {

    }

    @Override
    public  void onCustomStreamUnpublished(String streamId, int code, String message) {

    }

    @Override
    public  void onCustomStreamSubscribed(String streamId, String userId, RCRTCIWMediaType type, int code, String message) {

    }

    @Override
    public  void onCustomStreamUnsubscribed(String streamId, String userId, RCRTCIWMediaType type, int code, String message) {

    }

    @Override
    public  void onCustomStreamPublishFinished(String streamId) {

    }

    @Override
    public void onRemotePublished(String roomId, String userId, RCRTCIWMediaType type) {

    }

    @Override
    public void onRemoteUnpublished(String roomId, String userId, RCRTCIWMediaType type) {

    }

    /**
     * disabled carries the stream's current state rather than a toggle, so an override can apply
     * it directly.
     */
    @Override
    public void onRemoteStateChanged(String roomId, String userId, RCRTCIWMediaType type, boolean disabled) {

    }

    @Override
    public void onRemoteFirstFrame(String roomId, String userId, RCRTCIWMediaType type) {

    }

    /**
     * Remote custom-stream callbacks take userId before streamId, while onCustomStreamSubscribed
     * and onCustomStreamUnsubscribed take streamId first; overrides must keep each order.
     */
    @Override
    public void onRemoteCustomStreamPublished(String roomId, String userId, String streamId, RCRTCIWMediaType type) {

    }

    @Override
    public void onRemoteCustomStreamUnpublished(String roomId, String userId, String streamId, RCRTCIWMediaType type) {

    }

    @Override
    public void onRemoteCustomStreamStateChanged(String roomId, String userId, String streamId, RCRTCIWMediaType type, boolean disabled) {

    }

    @Override
    public void onRemoteCustomStreamFirstFrame(String roomId, String userId, String streamId, RCRTCIWMediaType type) {

    }

    @Override
    public void onRemoteLiveRoleSwitched(String userId, String position, RCRTCIWRole role) {

    }

    /**
     * A mix that finished and one that was stopped are told apart only by which of these separate
     * callbacks fires.
     */
    @Override
    public void onAudioMixingStarted() {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onAudioMixingPaused() {

    }

    @Override
    public void onAudioMixingStopped() {

    }

    /**
     * timeMs is a float in milliseconds; an override that shows seconds divides by 1000, so 2500f
     * becomes 2.5.
     */
    @Override
    public void onAudioMixingProgressReported(float timeMs) {

    }

    /**
     * The same int id is passed to onAudioEffectCreated and onAudioEffectFinished, which ties a
     * creation result to its later finish event.
     */
    @Override
    public void onAudioEffectCreated(int id, int code, String message) {

    }

    @Override
    public void onAudioEffectFinished(int id) {

    }

    @Override
    public void onCameraSwitched(RCRTCIWCamera position, int code, String message) {

    }

    @Override
    public void onCameraEnabled(boolean enabled, int code, String message) {

    }

    @Override
    public void onMessageReceived(String roomId, Message message) {

    }

    @Override
    public void onSeiReceived(String roomId, String streamId, String sei) {

    }

    /**
     * Starting and stopping SEI sending both report here and are told apart only by enabled.
     */
    @Override
    public void onSeiEnabled(boolean enabled, int code, String message) {

    }

    @Override
    public void onJoinSubRoomRequestReceived(String roomId, String subRoomId, String requestId) {

    }

    @Override
    public void onCancelJoinSubRoomRequestReceived(String roomId, String subRoomId, String requestId) {

    }

    @Override
    public void onJoinSubRoomRequestResponded(String roomId, String subRoomId, boolean accepted, int code, String message) {

    }

    @Override
    public void onJoinSubRoomRequestResponseReceived(String roomId, String subRoomId, boolean accepted, String requestId) {

    }

    /**
     * CDN add and remove results include the url, so an override can match each result to its own
     * request.
     */
    @Override
    public void onLiveCdnAdded(String url, int code, String message) {

    }

    @Override
    public void onLiveCdnRemoved(String url, int code, String message) {

    }

    @Override
    public void onLiveMixSubscribed(RCRTCIWMediaType type, int code, String message) {

    }

    @Override
    public void onLiveMixUnsubscribed(RCRTCIWMediaType type, int code, String message) {

    }

    @Override
    public void onRemoteLiveMixFirstFrame(RCRTCIWMediaType type) {

    }

    @Override
    public void onLiveMixBackgroundColorSet(int code, String message) {

    }

    @Override
    public void onLiveMixAudioBitrateSet(int code, String message) {

    }

    @Override
    public void onLiveMixRenderModeSet(int code, String message) {

    }

    @Override
    public void onLiveMixInnerCdnStreamSubscribed(int code, String message) {

    }

    @Override
    public void onLiveMixInnerCdnStreamUnsubscribed(int code, String message) {

    }

    @Override
    public void onRemoteLiveMixInnerCdnStreamPublished() {

    }

    @Override
    public void onRemoteLiveMixInnerCdnStreamUnpublished() {

    }

    @Override
    public void onLiveMixCustomLayoutsSet(int code, String message) {

    }

    @Override
    public void onLiveMixCustomAudiosSet(int code, String message) {

    }

    @Override
    public void onLiveMixLayoutModeSet(int code, String message) {

    }

    @Override
    public void onWatermarkSet(int code, String message) {

    }

    /**
     * onError is empty as well, so errors reported through it are dropped unless a subclass
     * overrides it.
     */
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onNetworkProbeStarted(int code, String message) {

    }

    @Override
    public void onNetworkProbeStopped(int code, String message) {

    }

    @Override
    public void onWatermarkRemoved(int code, String message) {

    }

    @Override
    public void onRemoteLiveMixPublished(RCRTCIWMediaType mediaType) {

    }

    @Override
    public void onRemoteLiveMixUnpublished(RCRTCIWMediaType mediaType) {

    }

    @Override
    public void onLocalLiveMixInnerCdnVideoResolutionSet(int code, String message) {

    }

    @Override
    public void onLocalLiveMixInnerCdnVideoFpsSet(int code, String message) {

    }

    @Override
    public void onLiveMixInnerCdnStreamEnabled(boolean enabled, int code, String message) {

    }

    /**
     * The resolution, bitrate and fps results each start with a tiny flag; an override must branch
     * on it to know which setting the result applies to.
     */
    @Override
    public void onLiveMixVideoResolutionSet(boolean tiny, int code, String message) {

    }

    @Override
    public void onLiveMixVideoBitrateSet(boolean tiny, int code, String message) {

    }

    @Override
    public void onLiveMixVideoFpsSet(boolean tiny, int code, String message) {

    }

    /**
     * Unlike onSeiReceived, the live-mix SEI arrives as a bare string, with no room or stream ID.
     */
    @Override
    public void onLiveMixSeiReceived(String sei) {

    }
}
