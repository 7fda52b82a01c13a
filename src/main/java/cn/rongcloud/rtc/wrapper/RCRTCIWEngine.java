/*
 * Declares the engine's whole surface as abstract methods. create returns an implementation; the
 * caller then sets listeners, joins a room, publishes and subscribes media and attaches views. It
 * also shapes the live mix, audio effects, audio mixing, custom streams, sub rooms and the inner
 * CDN stream. Most calls answer an int at once; destroy, setListener and a few getters answer
 * otherwise.
 */
package cn.rongcloud.rtc.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWAudioConfig;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWVideoConfig;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioMixingMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCamera;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCameraCaptureOrientation;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixLayoutMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixRenderMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoFps;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWAudioRouteingListener;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWLocalDeviceErrorListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWNetworkProbeListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnReadableAudioFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnReadableVideoFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnWritableAudioFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWOnWritableVideoFrameListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWStatusListener;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWCustomLayout;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWEngineSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWRoomSetup;
import java.net.URI;
import java.util.List;

/**
 * The flat RTC engine API. Calls answer an RCRTCIWErrorCode value at once; results come later
 * through the listener. create builds the one engine instance.
 */
public abstract class RCRTCIWEngine {

    /**
     * Forwards the context and setup as given to RCRTCIWEngineImpl.newInstance and returns its
     * result.
     */
    public static RCRTCIWEngine create(Context context, RCRTCIWEngineSetup setup) {
        return RCRTCIWEngineImpl.newInstance(context, setup);
    }

    /**
     * destroy and setListener return void, so neither answers a code the way the other setters do.
     */
    public abstract void destroy();

    public abstract void setListener(RCRTCIWListener l);

    public abstract int setStatsListener(RCRTCIWStatusListener listener);

    public abstract int setLocalDeviceErrorListener(IRCRTCIWLocalDeviceErrorListener listener);

    public abstract int joinRoom(String roomId, RCRTCIWRoomSetup setup);

    public abstract int leaveRoom();

    /**
     * publish and unpublish both take an RCRTCIWMediaType, so the media kind is named on each
     * call.
     */
    public abstract int publish(RCRTCIWMediaType type);

    public abstract int unpublish(RCRTCIWMediaType type);

    /**
     * subscribe comes for one id or for a list, each with or without an isTiny flag; unsubscribe
     * takes only the id or list and the media type.
     */
    public abstract int subscribe(List<String> userIds, RCRTCIWMediaType type);

    public abstract int subscribe(String id, RCRTCIWMediaType type);

    public abstract int subscribe(String id, RCRTCIWMediaType type, boolean isTiny);

    public abstract int subscribe(List<String> userIds, RCRTCIWMediaType type, boolean isTiny);

    public abstract int unsubscribe(String id, RCRTCIWMediaType type);

    public abstract int unsubscribe(List<String> userIds, RCRTCIWMediaType type);

    /**
     * subscribeLiveMix takes no user id, only the media type and an optional isTiny.
     */
    public abstract int subscribeLiveMix(RCRTCIWMediaType type);

    public abstract int subscribeLiveMix(RCRTCIWMediaType type, boolean isTiny);

    public abstract int unsubscribeLiveMix(RCRTCIWMediaType type);

    public abstract int setAudioConfig(RCRTCIWAudioConfig config);

    /**
     * Video config, live-mix bitrate, resolution and fps each have a second overload with isTiny,
     * so settings can be given separately for isTiny true and false.
     */
    public abstract int setVideoConfig(RCRTCIWVideoConfig config);

    public abstract int setVideoConfig(RCRTCIWVideoConfig config, boolean isTiny);

    /**
     * Each enable call takes a boolean, so the same method switches the device on and off.
     */
    public abstract int enableMicrophone(boolean enable);

    public abstract int enableSpeaker(boolean enable);

    public abstract int adjustLocalVolume(int volume);

    public abstract int enableCamera(boolean enable);

    /**
     * This overload also names which RCRTCIWCamera to use. switchCamera takes no camera, while
     * switchToCamera names its target.
     */
    public abstract int enableCamera(boolean enable, RCRTCIWCamera camera);

    public abstract int switchCamera();

    public abstract int switchToCamera(RCRTCIWCamera camera);

    public abstract RCRTCIWCamera whichCamera();

    /**
     * The two support checks return plain booleans rather than codes.
     */
    public abstract boolean isCameraFocusSupported();

    public abstract boolean isCameraExposurePositionSupported();

    public abstract int setCameraFocusPositionInPreview(float x, float y);

    public abstract int setCameraExposurePositionInPreview(float x, float y);

    public abstract int setCameraCaptureOrientation(RCRTCIWCameraCaptureOrientation orientation);

    /**
     * Each view setter pairs with a remove call. Local and live-mix views take no key, remote
     * views are keyed by user id, and local custom-stream views by tag. Remote custom-stream views
     * are keyed by user id and tag, and the inner CDN stream has its own pair.
     */
    public abstract int setLocalView(RCRTCIWView iwView);

    public abstract int removeLocalView();

    public abstract int setRemoteView(String id, RCRTCIWView view);

    public abstract int removeRemoteView(String id);

    public abstract int setLiveMixView(RCRTCIWView view);

    public abstract int removeLiveMixView();

    /**
     * Mute calls take a boolean. They cover the local stream by media type, one remote user, all
     * remote audio at once, and the live mix stream.
     */
    public abstract int muteLocalStream(RCRTCIWMediaType type, boolean mute);

    public abstract int muteRemoteStream(String userId, RCRTCIWMediaType type, boolean mute);

    public abstract int muteAllRemoteAudioStreams(boolean mute);

    public abstract int muteLiveMixStream(RCRTCIWMediaType type, boolean mute);

    /**
     * addLiveCdn and removeLiveCdn both take the url itself as the key.
     */
    public abstract int addLiveCdn(String url);

    public abstract int removeLiveCdn(String url);

    public abstract int setLiveMixLayoutMode(RCRTCIWLiveMixLayoutMode mode);

    public abstract int setLiveMixRenderMode(RCRTCIWLiveMixRenderMode mode);

    /**
     * The background colour comes as one packed int or as separate red, green and blue values.
     */
    public abstract int setLiveMixBackgroundColor(int rgb);

    public abstract int setLiveMixBackgroundColor(int red, int green, int blue);

    /**
     * Custom layouts and custom audios both take lists; setLiveMixCustomAudios takes user ids.
     */
    public abstract int setLiveMixCustomLayouts(List<RCRTCIWCustomLayout> layouts);

    public abstract int setLiveMixCustomAudios(List<String> uIds);

    public abstract int setLiveMixAudioBitrate(int bitrate);

    public abstract int setLiveMixVideoBitrate(int bitrate);

    public abstract int setLiveMixVideoBitrate(int bitrate, boolean isTiny);

    public abstract int setLiveMixVideoResolution(int width, int height);

    public abstract int setLiveMixVideoResolution(int width, int height, boolean isTiny);

    public abstract int setLiveMixVideoFps(RCRTCIWVideoFps fps);

    public abstract int setLiveMixVideoFps(RCRTCIWVideoFps fps, boolean isTiny);

    /**
     * Audio effects are keyed by the caller's effectId. createAudioEffect binds an id to a URI,
     * and the play, pause, resume, stop, volume and release calls then name that id. The All
     * variants act on every effect.
     */
    public abstract int createAudioEffect(URI uri, int effectId);

    public abstract int releaseAudioEffect(int effectId);

    public abstract int playAudioEffect(int effectId, int volume, int loopCount);

    public abstract int pauseAudioEffect(int effectId);

    public abstract int pauseAllAudioEffects();

    public abstract int resumeAudioEffect(int effectId);

    public abstract int resumeAllAudioEffects();

    public abstract int stopAudioEffect(int effectId);

    public abstract int stopAllAudioEffects();

    public abstract int adjustAllAudioEffectsVolume(int volume);

    public abstract int adjustAudioEffectVolume(int effectId, int volume);

    public abstract int getAudioEffectVolume(int effectId);

    public abstract int getAudioEffectsVolume();

    /**
     * startAudioMixing reads the URI with a mixing mode, a playback flag and a loop count. The
     * longer form adds a start position as a double, the same type setAudioMixingPosition takes
     * and getAudioMixingPosition returns.
     */
    public abstract int startAudioMixing(URI uri, RCRTCIWAudioMixingMode mode, boolean playback, int loopCount);

    public abstract int startAudioMixing(URI uri, RCRTCIWAudioMixingMode mode, boolean playback, int loopCount, double startPos);

    public abstract int stopAudioMixing();

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    /**
     * Mixing volume is set as a whole or separately for playback and for publishing, and the last
     * two are read back by their getters.
     */
    public abstract int adjustAudioMixingVolume(int volume);

    public abstract int adjustAudioMixingPlaybackVolume(int volume);

    public abstract int adjustAudioMixingPublishVolume(int volume);

    public abstract int getAudioMixingPlaybackVolume();

    public abstract int getAudioMixingPublishVolume();

    public abstract int setAudioMixingPosition(double startPos);

    public abstract double getAudioMixingPosition();

    public abstract int getAudioMixingDuration();

    /**
     * Frame listeners come in Writable and Readable kinds. Local ones are set once; remote ones
     * are set per user id, and custom-stream ones also per tag.
     */
    public abstract int setLocalAudioCapturedListener(RCRTCIWOnWritableAudioFrameListener listener);

    public abstract int setLocalAudioMixedListener(RCRTCIWOnReadableAudioFrameListener listener);

    public abstract int setRemoteAudioReceivedListener(String userId, RCRTCIWOnWritableAudioFrameListener listener);

    public abstract int setRemoteAudioMixedListener(RCRTCIWOnWritableAudioFrameListener listener);

    public abstract int setLocalVideoProcessedListener(RCRTCIWOnWritableVideoFrameListener listener);

    public abstract int setRemoteVideoProcessedListener(String userId, RCRTCIWOnReadableVideoFrameListener listener);

    public abstract int setLocalCustomVideoProcessedListener(String tag, RCRTCIWOnWritableVideoFrameListener listener);

    public abstract int setRemoteCustomVideoProcessedListener(String userId, String tag, RCRTCIWOnReadableVideoFrameListener listener);

    public abstract int setRemoteCustomAudioReceivedListener(String userId, String tag, RCRTCIWOnReadableAudioFrameListener listener);

    public abstract String getSessionId();

    /**
     * A custom stream is created from a file URI under a tag. Every later local custom-stream call
     * names that tag, and the remote calls add the user id.
     */
    public abstract int createCustomStreamFromFile(URI uri, String tag, boolean play, boolean loop);

    public abstract int setCustomStreamVideoConfig(String tag, RCRTCIWVideoConfig config);

    public abstract int muteLocalCustomStream(String tag, boolean mute);

    public abstract int setLocalCustomStreamView(String tag, RCRTCIWView view);

    public abstract int removeLocalCustomStreamView(String tag);

    public abstract int publishCustomStream(String tag);

    public abstract int unpublishCustomStream(String tag);

    public abstract int muteRemoteCustomStream(String userId, String tag, RCRTCIWMediaType mediaType, boolean mute);

    public abstract int setRemoteCustomStreamView(String userId, String tag, RCRTCIWView view);

    public abstract int removeRemoteCustomStreamView(String userId, String tag);

    public abstract int subscribeCustomStream(String userId, String tag, RCRTCIWMediaType mediaType, boolean isTiny);

    public abstract int unsubscribeCustomStream(String userId, String tag, RCRTCIWMediaType mediaType);

    /**
     * Sub-room calls carry a subRoomId; requests also carry a userId and an extra string.
     * responseJoinSubRoomRequest and leaveSubRoom also take autoLayout.
     */
    public abstract int requestJoinSubRoom(String subRoomId, String userId, boolean isCode, String extra);

    public abstract int cancelJoinSubRoomRequest(String subRoomId, String userId, String extra);

    public abstract int responseJoinSubRoomRequest(String subRoomId, String userId, boolean agree, boolean autoLayout, String extra);

    public abstract int joinSubRoom(String subRoomId);

    public abstract int leaveSubRoom(String subRoomId, boolean autoLayout);

    /**
     * Audio routeing takes its own Context and listener on start, and has separate reset and stop
     * calls.
     */
    public abstract int startAudioRouteing(Context context, IRCRTCIWAudioRouteingListener listener);

    public abstract int resetAudioRouteingState();

    public abstract int stopAudioRouteing();

    public abstract int switchLiveRole(RCRTCIWRole role);

    /**
     * The inner CDN stream has its own enable, subscribe, view, resolution, fps and mute calls,
     * apart from the live-mix ones above.
     */
    public abstract int enableLiveMixInnerCdnStream(boolean enable);

    public abstract int subscribeLiveMixInnerCdnStream();

    public abstract int unsubscribeLiveMixInnerCdnStream();

    public abstract int setLiveMixInnerCdnStreamView(RCRTCIWView iwView);

    public abstract int removeLiveMixInnerCdnStreamView();

    public abstract int setLocalLiveMixInnerCdnVideoResolution(int width, int height);

    public abstract int setLocalLiveMixInnerCdnVideoFps(RCRTCIWVideoFps iVideoFps);

    public abstract int muteLiveMixInnerCdnStream(boolean mute);

    /**
     * The watermark is a Bitmap placed at a PointF with a float width; removeWatermark takes
     * nothing.
     */
    public abstract int setWatermark(Bitmap bitmap, PointF pos, float width);

    public abstract int removeWatermark();

    public abstract int startNetworkProbe(RCRTCIWNetworkProbeListener listener);

    public abstract int stopNetworkProbe();

    public abstract int startEchoTest(int quitTime);

    public abstract int stopEchoTest();

    public abstract int enableSei(boolean enable);

    public abstract int sendSei(String text);

    public abstract int preconnectToMediaServer();
}
