/*
 * Runs the wrapper engine over an in-memory SDK whose remote* methods make other users join,
 * publish, send SEI or answer requests, and checks the wrapper's return codes, the callbacks it
 * makes and the SDK state it leaves. setUp connects as "me", creates the engine and gives it a
 * reflective listener that writes every callback as name(args), so whole event sequences compare
 * as strings. Most callbacks are posted to the main looper, so each step calls idle() before the
 * events are read; tearDown destroys the engine.
 */
package cn.rongcloud.rtc.wrapper;

import static cn.rongcloud.rtc.base.RCRTCMediaType.AUDIO;
import static cn.rongcloud.rtc.base.RCRTCMediaType.VIDEO;
import static cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType.AUDIO_VIDEO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCMixConfig;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.probe.RCRTCProbeStatusResult;
import cn.rongcloud.rtc.api.probe.RCRTCStreamDirection;
import cn.rongcloud.rtc.api.report.RCRTCLiveAudioState;
import cn.rongcloud.rtc.api.report.StatusBean;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.api.stream.RCRTCFileVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RCRTCStream;
import cn.rongcloud.rtc.core.VideoFrame;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWAudioConfig;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWVideoConfig;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioDeviceType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioMixingMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCamera;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWCameraCaptureOrientation;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWErrorCode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixLayoutMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLiveMixRenderMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWLocalAudioStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkProbeStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWNetworkStats;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoFps;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoResolution;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWAudioRouteingListener;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWNetworkProbeListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWStatusListener;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWCustomLayout;
import cn.rongcloud.rtc.wrapper.module.RCRTCIWVideoFrame;
import cn.rongcloud.rtc.wrapper.platform.flutter.RCRTCIWFlutterRenderEventsListener;
import cn.rongcloud.rtc.wrapper.platform.flutter.RCRTCIWFlutterView;
import cn.rongcloud.rtc.wrapper.platform.unity.RCRTCIWUnityFrame;
import cn.rongcloud.rtc.wrapper.platform.unity.RCRTCIWUnityView;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWEngineSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWRoomSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** The wrapper's jobs through the engine over the in-memory SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RCRTCIWEngineJobsTest {

    /**
     * The code every successful call returns.
     */
    private static final int SUCCESS = RCRTCIWErrorCode.SUCCESS.getCode();
    /**
     * The tag of each user's default streams; any other tag, such as "screen", makes a custom
     * stream.
     */
    private static final String TAG = "RongCloudRTC";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every listener callback as name(arg,arg); tests clear it between phases.
     */
    private final List<String> events = new ArrayList<>();
    private RCRTCIWEngine engine;
    private RCRTCEngine sdk;

    @Before
    public void setUp() throws Exception {
        // Connecting as "me" makes the local user id "me", which the stats test uses to build the
        // stream id me_RongCloudRTC.
        RCRTCEngine.connect("me");
        engine = RCRTCIWEngine.create(context,
                RCRTCIWEngineSetup.Builder.create().withMediaUrl("https://media.example/rtc").build());
        // The SDK singleton the engine drives, used to act as remote users and to inspect rooms
        // and streams.
        sdk = RCRTCEngine.getInstance();
        // every listener callback is written down as name(args)
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IRCRTCIWListener.class},
                (proxy, method, args) -> {
                    // Object's own methods are answered here so equals, hashCode and toString on
                    // the proxy are not recorded as events.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? 0 : "recorder";
                    }
                    StringBuilder event = new StringBuilder(method.getName()).append('(');
                    // A null args array means a callback with no parameters, recorded as name().
                    for (int i = 0; args != null && i < args.length; i++) {
                        event.append(i > 0 ? "," : "").append(args[i]);
                    }
                    events.add(event.append(')').toString());
                    return null;
                });
        // setListener is reached by reflection on the implementation class and made accessible
        // first.
        Method setListener = RCRTCIWEngineImpl.class.getDeclaredMethod("setListener", IRCRTCIWListener.class);
        setListener.setAccessible(true);
        setListener.invoke(engine, recorder);
    }

    @After
    public void tearDown() {
        engine.destroy();
    }

    /**
     * Runs every task queued on the main looper, where the engine delivers its callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RCRTCIWRoomSetup setup(RCRTCIWRole role) {
        return RCRTCIWRoomSetup.Builder.create().withRole(role).withMediaType(AUDIO_VIDEO).build();
    }

    /**
     * Joins, drains the looper and clears events, so what follows starts after the room's replay.
     */
    private void join(String roomId, RCRTCIWRole role) {
        assertEquals(SUCCESS, engine.joinRoom(roomId, setup(role)));
        idle();
        events.clear();
    }

    @Test
    public void joinReplaysTheRoomAndLeaveEndsTheSession() {
        // Users and streams made before the join are replayed to the local user once it joins.
        sdk.remoteJoin("r1", "u1");
        sdk.remotePublish("r1", "u1", TAG, AUDIO, VIDEO);
        sdk.remotePublish("r1", "u1", "screen", VIDEO);
        // A null room id or a null setup is refused at once with PARAM_ERROR.
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.joinRoom(null, setup(RCRTCIWRole.MEETING_MEMBER)));
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.joinRoom("r1", null));
        assertEquals(SUCCESS, engine.joinRoom("r1", setup(RCRTCIWRole.MEETING_MEMBER)));
        idle();
        // onRoomJoined comes first; the rest of the replay can come in any order, so it is
        // compared as a set with its size checked apart.
        assertEquals("onRoomJoined(0,)", events.get(0));
        // The default-tag stream is reported as AUDIO_VIDEO, while the screen tag is a custom
        // stream, each with a state change per media type.
        assertEquals(new HashSet<>(Arrays.asList("onRoomJoined(0,)", "onUserJoined(r1,u1)",
                "onRemotePublished(r1,u1,AUDIO_VIDEO)", "onRemoteCustomStreamPublished(r1,u1,screen,VIDEO)",
                "onRemoteStateChanged(r1,u1,AUDIO,false)", "onRemoteStateChanged(r1,u1,VIDEO,false)",
                "onRemoteCustomStreamStateChanged(r1,u1,screen,VIDEO,false)")), new HashSet<>(events));
        assertEquals(7, events.size());
        assertNotNull(engine.getSessionId());

        events.clear();
        sdk.remoteJoin("r1", "u2");
        sdk.remotePublish("r1", "u2", TAG, AUDIO);
        sdk.remoteLeave("r1", "u1");
        // Joining another room while in r1 fails with 50005, after the events already posted for
        // r1.
        engine.joinRoom("r2", setup(RCRTCIWRole.MEETING_MEMBER));
        idle();
        assertEquals("[onUserJoined(r1,u2), onRemotePublished(r1,u2,AUDIO), onRemoteStateChanged(r1,u2,AUDIO,false),"
                + " onUserLeft(r1,u1), onRoomJoined(50005,already in a room)]", events.toString());

        events.clear();
        engine.leaveRoom();
        idle();
        // The second leave reports 50002.
        engine.leaveRoom();
        idle();
        assertEquals("[onRoomLeft(0,), onRoomLeft(50002,not in room)]", events.toString());
        assertNull(engine.getSessionId());
        // Once out of the room, publishing is refused at once with LOCAL_USER_NOT_IN_RTC_ROOM.
        assertEquals(RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode(), engine.publish(RCRTCIWMediaType.AUDIO));
    }

    @Test
    public void publishSubscribeAndMuteInAMeeting() {
        sdk.remoteJoin("r1", "u1");
        sdk.remotePublish("r1", "u1", TAG, AUDIO, VIDEO);
        sdk.remoteJoin("r1", "u2");
        sdk.remotePublish("r1", "u2", TAG, AUDIO);
        join("r1", RCRTCIWRole.MEETING_MEMBER);

        // The second unpublish of VIDEO reports 50007, since the first already took the video
        // stream off.
        engine.publish(AUDIO_VIDEO);
        engine.unpublish(RCRTCIWMediaType.VIDEO);
        engine.unpublish(RCRTCIWMediaType.VIDEO);
        idle();
        assertEquals("[onPublished(AUDIO_VIDEO,0,), onUnpublished(VIDEO,0,), onUnpublished(VIDEO,50007,stream not published)]",
                events.toString());
        // Only the default audio stream stays published.
        assertEquals(Collections.singletonList(sdk.getDefaultAudioStream()), sdk.getRoom().getLocalUser().getStreams());

        events.clear();
        // Subscribing AUDIO_VIDEO to u2 yields only AUDIO, which is all u2 published.
        engine.subscribe(Arrays.asList("u1", "u2"), AUDIO_VIDEO);
        idle();
        assertEquals(new HashSet<>(Arrays.asList("onSubscribed(u1,AUDIO_VIDEO,0,)", "onSubscribed(u2,AUDIO,0,)")),
                new HashSet<>(events));
        events.clear();
        // The second unsubscribe reports 50012, as the subscription is gone.
        engine.unsubscribe("u1", RCRTCIWMediaType.VIDEO);
        engine.unsubscribe("u1", RCRTCIWMediaType.VIDEO);
        idle();
        assertEquals("[onUnsubscribed(u1,VIDEO,0,), onUnsubscribed(u1,VIDEO,50012,stream not subscribed)]",
                events.toString());
        // An unknown user id is refused synchronously with PARAM_ERROR.
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.subscribe("nobody", RCRTCIWMediaType.AUDIO));

        // Muting a remote user's audio disables only that stream; the video stays NORMAL.
        assertEquals(SUCCESS, engine.muteRemoteStream("u1", RCRTCIWMediaType.AUDIO, true));
        RCRTCRemoteUser u1 = sdk.getRoom().getRemoteUser("u1");
        assertEquals(RCRTCResourceState.DISABLED, u1.getStream(TAG, AUDIO).getResourceState());
        assertEquals(RCRTCResourceState.NORMAL, u1.getStream(TAG, VIDEO).getResourceState());
        assertEquals(RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode(),
                engine.muteRemoteStream("ghost", RCRTCIWMediaType.AUDIO, true));
        // Muting all remote audio is a room-level flag, not a per-stream state.
        engine.muteAllRemoteAudioStreams(true);
        assertTrue(sdk.getRoom().isRemoteAudioMuted());
        engine.muteLocalStream(AUDIO_VIDEO, true);
        assertEquals(RCRTCResourceState.DISABLED, sdk.getDefaultAudioStream().getResourceState());
        assertEquals(RCRTCResourceState.DISABLED, sdk.getDefaultVideoStream().getResourceState());
    }

    /**
     * Registers a camera with Robolectric's camera shadow so the engine can find it.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void localCaptureSettingsAndTheCamera() {
        engine.enableMicrophone(false);
        engine.enableSpeaker(true);
        // adjustLocalVolume sets the default audio stream's recording volume, which setAudioConfig
        // then replaces.
        engine.adjustLocalVolume(40);
        assertTrue(sdk.getDefaultAudioStream().isMicrophoneDisabled());
        assertTrue(context.getSystemService(AudioManager.class).isSpeakerphoneOn());
        assertEquals(40, sdk.getDefaultAudioStream().getRecordingVolume());
        engine.setAudioConfig(RCRTCIWAudioConfig.create().setRecordingVolume(70));
        assertEquals(70, sdk.getDefaultAudioStream().getRecordingVolume());
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.setVideoConfig(null));
        assertEquals(SUCCESS, engine.setVideoConfig(RCRTCIWVideoConfig.create(), true));

        // no camera on the device yet
        engine.enableCamera(true);
        // With no camera, enableCamera(true) reports 50010 through the listener, and the overload
        // that names a camera returns RTC_ENGINE_NOT_INIT.
        assertEquals(RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode(), engine.enableCamera(true, RCRTCIWCamera.BACK));
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // focus and exposure are the open camera's
        assertFalse(engine.isCameraFocusSupported());
        // With no camera named, the front one opens; switchCamera turns to BACK and
        // switchToCamera(FRONT) goes back.
        engine.enableCamera(true);
        assertEquals(RCRTCIWCamera.FRONT, engine.whichCamera());
        engine.switchCamera();
        engine.switchToCamera(RCRTCIWCamera.FRONT);
        // Focus support is known only while a camera is open.
        assertTrue(engine.isCameraFocusSupported());
        assertEquals(SUCCESS, engine.setCameraFocusPositionInPreview(0.5f, 0.5f));
        engine.enableCamera(false);
        // Switching after the camera is off reports -9, and whichCamera then gives NONE.
        engine.switchCamera();
        assertEquals("[onCameraEnabled(false,50010,no camera device), onCameraEnabled(true,0,),"
                + " onCameraSwitched(BACK,0,), onCameraSwitched(FRONT,0,), onCameraEnabled(false,0,),"
                + " onCameraSwitched(FRONT,-9,camera not started)]", events.toString());
        assertEquals(RCRTCIWCamera.NONE, engine.whichCamera());
    }

    @Test
    public void liveMixCdnAndRoleSwitch() {
        sdk.remoteJoin("live1", "u1");
        sdk.remotePublish("live1", "u1", TAG, AUDIO, VIDEO);
        join("live1", RCRTCIWRole.LIVE_BROADCASTER);
        // the mix needs the live stream published first
        assertEquals(RCRTCIWErrorCode.ENGINE_DESTROYED.getCode(), engine.setLiveMixLayoutMode(RCRTCIWLiveMixLayoutMode.ADAPTIVE));
        engine.publish(AUDIO_VIDEO);
        idle();
        // Each mix setter sends a whole mix config, one per call, keeping what earlier calls set:
        // entry 2 (background color) still says ADAPTIVE, and once custom layouts arrive in entry
        // 3, entry 8 (FPS) still says CUSTOM.
        engine.setLiveMixLayoutMode(RCRTCIWLiveMixLayoutMode.ADAPTIVE);
        engine.setLiveMixRenderMode(RCRTCIWLiveMixRenderMode.CROP);
        engine.setLiveMixBackgroundColor(0x102030);
        engine.setLiveMixCustomLayouts(Collections.singletonList(
                new RCRTCIWCustomLayout(RCRTCIWStreamType.NORMAL, "u1", TAG, 0, 0, 320, 240)));
        engine.setLiveMixCustomAudios(Collections.singletonList("me"));
        engine.setLiveMixAudioBitrate(64);
        engine.setLiveMixVideoBitrate(500, true);
        engine.setLiveMixVideoResolution(640, 480);
        engine.setLiveMixVideoFps(RCRTCIWVideoFps.FPS_15);
        // The second add of the same CDN URL reports 50011, and after the removal no publish URL
        // is left.
        engine.addLiveCdn("rtmp://cdn.example/a");
        engine.addLiveCdn("rtmp://cdn.example/a");
        engine.removeLiveCdn("rtmp://cdn.example/a");
        engine.enableLiveMixInnerCdnStream(true);
        idle();
        RCRTCLiveInfo info = sdk.getRoom().getLocalUser().getLiveInfo();
        List<RCRTCMixConfig> mix = info.getMixConfigs();
        assertEquals(RCRTCMixConfig.MixLayoutMode.ADAPTIVE, mix.get(0).getLayoutMode());
        assertEquals(RCRTCMixConfig.MixLayoutMode.ADAPTIVE, mix.get(2).getLayoutMode());
        assertEquals(0x102030, mix.get(2).getMediaConfig().getVideoConfig().getBackgroundColor());
        assertEquals(RCRTCMixConfig.MixLayoutMode.CUSTOM, mix.get(3).getLayoutMode());
        assertEquals(1, mix.get(3).getCustomLayouts().size());
        assertEquals(RCRTCMixConfig.MixLayoutMode.CUSTOM, mix.get(8).getLayoutMode());
        assertTrue(info.getPublishUrls().isEmpty());
        assertTrue(info.isInnerCdnEnabled());
        // The flag in the video bitrate, resolution and FPS callbacks is true only for the call
        // that passed true.
        assertEquals("[onPublished(AUDIO_VIDEO,0,), onLiveMixLayoutModeSet(0,), onLiveMixRenderModeSet(0,),"
                + " onLiveMixBackgroundColorSet(0,), onLiveMixCustomLayoutsSet(0,), onLiveMixCustomAudiosSet(0,),"
                + " onLiveMixAudioBitrateSet(0,), onLiveMixVideoBitrateSet(true,0,), onLiveMixVideoResolutionSet(false,0,),"
                + " onLiveMixVideoFpsSet(false,0,), onLiveCdnAdded(rtmp://cdn.example/a,0,),"
                + " onLiveCdnAdded(rtmp://cdn.example/a,50011,CDN url already added or not added),"
                + " onLiveCdnRemoved(rtmp://cdn.example/a,0,), onLiveMixInnerCdnStreamEnabled(true,0,)]", events.toString());

        // an audience member sees the room's mix and its CDN stream
        events.clear();
        // As audience the user has no live info, and broadcaster calls such as addLiveCdn return
        // the ENGINE_DESTROYED code.
        engine.switchLiveRole(RCRTCIWRole.LIVE_AUDIENCE);
        idle();
        assertNull(sdk.getRoom().getLocalUser().getLiveInfo());
        assertEquals(RCRTCIWErrorCode.ENGINE_DESTROYED.getCode(), engine.addLiveCdn("rtmp://cdn.example/b"));
        // The room's mix going live is announced twice: once for the mix and once for its inner
        // CDN stream.
        sdk.remotePublishLive("live1", true, AUDIO, VIDEO);
        idle();
        engine.subscribeLiveMix(AUDIO_VIDEO);
        engine.subscribeLiveMixInnerCdnStream();
        engine.setLocalLiveMixInnerCdnVideoResolution(480, 640);
        engine.setLocalLiveMixInnerCdnVideoFps(RCRTCIWVideoFps.FPS_15);
        // A 1x1 resolution is refused with PARAM_ERROR.
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.setLocalLiveMixInnerCdnVideoResolution(1, 1));
        // This mute stays on the CDN stream through the unsubscribe and the switch back to
        // broadcaster.
        engine.muteLiveMixInnerCdnStream(true);
        engine.unsubscribeLiveMixInnerCdnStream();
        engine.switchLiveRole(RCRTCIWRole.LIVE_BROADCASTER);
        idle();
        assertEquals(RCRTCResourceState.DISABLED, sdk.getRoom().getCDNStream().getResourceState());
        assertEquals("[onLiveRoleSwitched(LIVE_AUDIENCE,0,), onRemoteLiveMixPublished(AUDIO_VIDEO),"
                + " onRemoteLiveMixInnerCdnStreamPublished(), onLiveMixSubscribed(AUDIO_VIDEO,0,),"
                + " onLiveMixInnerCdnStreamSubscribed(0,), onLocalLiveMixInnerCdnVideoResolutionSet(0,),"
                + " onLocalLiveMixInnerCdnVideoFpsSet(0,), onLiveMixInnerCdnStreamUnsubscribed(0,),"
                + " onLiveRoleSwitched(LIVE_BROADCASTER,0,)]", events.toString());
        assertNotNull(sdk.getRoom().getLocalUser().getLiveInfo());
        // In a meeting room a role switch returns CURRENT_USER_NOT_IN_LIVE.
        assertEquals(RCRTCIWErrorCode.CURRENT_USER_NOT_IN_LIVE.getCode(), leaveAndJoinMeeting());
    }

    /**
     * Leaves the live room, joins meeting room r9 and tries a role switch there, returning its
     * code.
     */
    private int leaveAndJoinMeeting() {
        engine.leaveRoom();
        idle();
        join("r9", RCRTCIWRole.MEETING_MEMBER);
        return engine.switchLiveRole(RCRTCIWRole.LIVE_AUDIENCE);
    }

    @Test
    public void audioEffectsAndMusicMixing() throws Exception {
        File sound = File.createTempFile("sound", ".wav"); // 5 s of 8 kHz 8-bit mono silence
        // 40 000 one-byte samples at 8000 Hz last 5 s, which getAudioMixingDuration reports as
        // 5000 ms.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[40_000]), new AudioFormat(8000, 8, 1, true, false),
                40_000), AudioFileFormat.Type.WAVE, sound);
        URI uri = sound.toURI();
        URI missing = new File(sound.getPath() + ".gone").toURI();
        // Effect calls return 0 or -1 directly; creation is also reported through the listener,
        // with -1 for the missing file.
        assertEquals(0, engine.createAudioEffect(uri, 1));
        assertEquals(-1, engine.createAudioEffect(missing, 2));
        // Volume 101 is refused, while 80 is taken and read back.
        assertEquals(-1, engine.playAudioEffect(1, 101, 1));
        assertEquals(0, engine.playAudioEffect(1, 80, 2));
        assertEquals(80, engine.getAudioEffectVolume(1));
        // Each state change succeeds once: a second pause or stop, or a play after release,
        // returns -1.
        assertEquals(0, engine.pauseAudioEffect(1));
        assertEquals(-1, engine.pauseAudioEffect(1));
        assertEquals(0, engine.resumeAudioEffect(1));
        // Setting all effects' volume also sets each effect's own volume; a negative volume is
        // refused.
        assertEquals(0, engine.adjustAllAudioEffectsVolume(30));
        assertEquals(30, engine.getAudioEffectsVolume());
        assertEquals(30, engine.getAudioEffectVolume(1));
        assertEquals(-1, engine.adjustAudioEffectVolume(1, -5));
        assertEquals(0, engine.stopAudioEffect(1));
        assertEquals(-1, engine.stopAudioEffect(1));
        assertEquals(0, engine.releaseAudioEffect(1));
        assertEquals(-1, engine.playAudioEffect(1, 50, 1));

        // A missing file fails mixing at once with START_AUDIO_MIX_FAILED.
        assertEquals(RCRTCIWErrorCode.START_AUDIO_MIX_FAILED.getCode(),
                engine.startAudioMixing(missing, RCRTCIWAudioMixingMode.MIX, true, 1));
        // The last argument is the start position as a fraction, read back as 0.25.
        assertEquals(SUCCESS, engine.startAudioMixing(uri, RCRTCIWAudioMixingMode.MIX, true, 1, 0.25));
        assertEquals(5000, engine.getAudioMixingDuration());
        assertEquals(0.25, engine.getAudioMixingPosition(), 1e-6);
        // The second pause is ignored, so only one onAudioMixingPaused is recorded, and resuming
        // is reported as onAudioMixingStarted.
        engine.pauseAudioMixing();
        engine.pauseAudioMixing();
        engine.resumeAudioMixing();
        engine.adjustAudioMixingPlaybackVolume(40);
        engine.adjustAudioMixingPublishVolume(60);
        assertEquals(40, engine.getAudioMixingPlaybackVolume());
        assertEquals(60, engine.getAudioMixingPublishVolume());
        engine.stopAudioMixing();
        idle();
        // Stopping sets the mixing position back to 0.
        assertEquals(0, engine.getAudioMixingPosition(), 0);
        assertEquals("[onAudioEffectCreated(1,0,), onAudioEffectCreated(2,-1,), onAudioEffectFinished(1),"
                + " onAudioMixingStarted(), onAudioMixingPaused(), onAudioMixingStarted(), onAudioMixingStopped()]",
                events.toString());
    }

    @Test
    public void subRoomRequestsJoinsAndDisband() {
        sdk.remoteJoin("r2", "u2");
        sdk.remotePublish("r2", "u2", TAG, AUDIO);
        join("r1", RCRTCIWRole.LIVE_BROADCASTER);
        // An empty room id is refused with PARAM_ERROR.
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.requestJoinSubRoom("", "u2", true, "hi"));
        engine.requestJoinSubRoom("r2", "u2", true, "hi");
        // The second cancel reports 50009 (no such request), after which a new request can be
        // made.
        engine.cancelJoinSubRoomRequest("r2", "u2", "bye");
        engine.cancelJoinSubRoomRequest("r2", "u2", "bye");
        engine.requestJoinSubRoom("r2", "u2", true, "again");
        idle();
        // u2 accepts the pending request, which comes back as
        // onJoinSubRoomRequestResponseReceived.
        assertTrue(sdk.remoteRespond("r2", "u2", true, "ok"));
        // u3 invites the local user into r3; the first answer succeeds and the second finds no
        // request left (50009).
        sdk.remoteRequestJoin("r3", "u3", "join us");
        idle();
        engine.responseJoinSubRoomRequest("r3", "u3", false, true, "no");
        engine.responseJoinSubRoomRequest("r3", "u3", false, true, "no");
        // Joining r2 reports the join and onSubRoomBanded, then replays r2's users and streams as
        // a main-room join does; u4 joining later is reported too.
        engine.joinSubRoom("r2");
        idle();
        sdk.remoteJoin("r2", "u4");
        engine.subscribe("u2", RCRTCIWMediaType.AUDIO);
        idle();
        // The second leave of the sub-room reports 50002.
        engine.leaveSubRoom("r2", false);
        engine.leaveSubRoom("r2", false);
        idle();
        assertEquals("[onJoinSubRoomRequested(r2,u2,0,), onJoinSubRoomRequestCanceled(r2,u2,0,),"
                + " onJoinSubRoomRequestCanceled(r2,u2,50009,no such request), onJoinSubRoomRequested(r2,u2,0,),"
                + " onJoinSubRoomRequestResponseReceived(r2,u2,true,ok), onJoinSubRoomRequestReceived(r3,u3,join us),"
                + " onJoinSubRoomRequestResponded(r3,u3,false,0,),"
                + " onJoinSubRoomRequestResponded(r3,u3,false,50009,no such request),"
                + " onSubRoomJoined(r2,0,), onSubRoomBanded(r2), onUserJoined(r2,u2), onRemotePublished(r2,u2,AUDIO),"
                + " onRemoteStateChanged(r2,u2,AUDIO,false), onUserJoined(r2,u4), onSubscribed(u2,AUDIO,0,),"
                + " onSubRoomLeft(r2,0,), onSubRoomLeft(r2,50002,not in room)]", events.toString());

        // the owner disbands the sub-room: it is left and its users are gone
        engine.joinSubRoom("r2");
        idle();
        events.clear();
        // The owner ending r2 brings only onSubRoomDisband, removes r2 from the room's other rooms
        // and leaves its users unknown to subscribe.
        sdk.remoteFinishOtherRoom("r2", "u2");
        idle();
        assertEquals("[onSubRoomDisband(r2,u2)]", events.toString());
        assertTrue(sdk.getRoom().getOtherRoomIds().isEmpty());
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.subscribe("u2", RCRTCIWMediaType.AUDIO));
    }

    /**
     * Builds a probe result for one direction with a quality level and round-trip time.
     */
    private static RCRTCProbeStatusResult probe(RCRTCStreamDirection direction,
                                                RCRTCProbeStatusResult.QualityLevel level, int rtt) {
        RCRTCProbeStatusResult result = new RCRTCProbeStatusResult();
        result.direction = direction;
        result.qualityLevel = level;
        result.status.rtt = rtt;
        return result;
    }

    @Test
    public void routingWatermarkProbeEchoSeiStatsAndPreconnect() {
        List<Object> heard = new ArrayList<>();
        // While routing runs, each reset of the routing state reports the current device.
        engine.startAudioRouteing(context, new IRCRTCIWAudioRouteingListener() {
            @Override
            public void onAudioDeviceRouted(RCRTCIWAudioDeviceType device) {
                heard.add(device);
            }

            @Override
            public void onAudioDeviceRouteFailed(RCRTCIWAudioDeviceType current, RCRTCIWAudioDeviceType target) {
                heard.add(current + "->" + target);
            }
        });
        AudioManager audio = context.getSystemService(AudioManager.class);
        // A wired headset gives WIRED_HEADSET; once it is gone and the speaker is on, SPEAKER;
        // after stopAudioRouteing a reset reports nothing.
        audio.setWiredHeadsetOn(true);
        engine.resetAudioRouteingState();
        audio.setWiredHeadsetOn(false);
        engine.enableSpeaker(true);
        engine.resetAudioRouteingState();
        engine.stopAudioRouteing();
        engine.resetAudioRouteingState();
        idle();
        assertEquals("[WIRED_HEADSET, SPEAKER]", heard.toString());

        // A null bitmap or a null position is refused with PARAM_ERROR.
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.setWatermark(null, new PointF(), 0.2f));
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.setWatermark(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null, 0.2f));
        engine.setWatermark(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new PointF(0.1f, 0.1f), 0.2f);
        engine.removeWatermark();

        heard.clear();
        engine.startNetworkProbe(new RCRTCIWNetworkProbeListener() {
            @Override
            public void onNetworkProbeUpLinkStats(RCRTCIWNetworkProbeStats stats) {
                heard.add("up " + stats.getQualityLevel() + " " + stats.getRtt());
            }

            @Override
            public void onNetworkProbeDownLinkStats(RCRTCIWNetworkProbeStats stats) {
                heard.add("down " + stats.getQualityLevel() + " " + stats.getRtt());
            }

            @Override
            public void onNetworkProbeFinished(int code, String message) {
                heard.add("finished " + code + " " + message);
            }
        });
        idle();
        // The probe report is split by direction into the up-link and down-link callbacks; a null
        // finish result comes through as code 0, success.
        sdk.probeReport(Arrays.asList(probe(RCRTCStreamDirection.UP_LINK, RCRTCProbeStatusResult.QualityLevel.GOOD, 40),
                probe(RCRTCStreamDirection.DOWN_LINK, RCRTCProbeStatusResult.QualityLevel.POOR, 120)));
        sdk.probeFinish(null);
        idle();
        // Stopping after the probe has finished is reported as onNetworkProbeStopped with 50006.
        engine.stopNetworkProbe();
        idle();
        assertEquals("[up GOOD 40, down POOR 120, finished 0 success]", heard.toString());

        // The echo test hands its seconds to the SDK, and stopping sets them back to 0.
        assertEquals(SUCCESS, engine.startEchoTest(10));
        assertEquals(10, sdk.getEchoTestSeconds());
        engine.stopEchoTest();
        assertEquals(0, sdk.getEchoTestSeconds());

        // SEI goes out with published video once enabled; a remote user's SEI is heard
        assertEquals(RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode(), engine.sendSei("early"));
        sdk.remoteJoin("r1", "u1");
        sdk.remotePublish("r1", "u1", TAG, AUDIO);
        assertEquals(SUCCESS, engine.joinRoom("r1", setup(RCRTCIWRole.MEETING_MEMBER)));
        engine.publish(RCRTCIWMediaType.VIDEO);
        idle();
        // Until SEI is enabled sending returns 50003; after enableSei(true) it succeeds.
        assertEquals(50003, engine.sendSei("off"));
        engine.enableSei(true);
        idle();
        assertEquals(SUCCESS, engine.sendSei("on"));
        // SEI from u1 is reported with the sending stream's id, user id and tag joined by an
        // underscore.
        sdk.remoteSendSEI("r1", "u1", "hello");

        // statistics
        engine.setStatsListener(new RCRTCIWStatusListener() {
            @Override
            public void onNetworkStats(RCRTCIWNetworkStats stats) {
                heard.add("network " + stats.getType() + " " + stats.getRtt());
            }

            @Override
            public void onLocalAudioStats(RCRTCIWLocalAudioStats stats) {
                heard.add("local audio " + stats.getBitrate());
            }

            @Override
            public void onLiveMixMemberAudioStats(String userId, int audioLevel) {
                heard.add("member " + userId + " " + audioLevel);
            }
        });
        // The network type comes back upper-cased as WIFI, with the round-trip time.
        StatusReport report = new StatusReport();
        report.networkType = "wifi";
        report.rtt = 30;
        StatusBean bean = new StatusBean();
        // An audio send entry whose id is the local default stream, me_RongCloudRTC, is reported
        // as local audio stats with its bit rate.
        bean.id = "me_" + TAG;
        bean.streamType = RCRTCStream.RCRTCType.DEFAULT;
        bean.bitRate = 32;
        report.statusAudioSends.put(bean.id, bean);
        heard.clear();
        sdk.report(report);
        // Live audio levels are reported per member by user id.
        sdk.reportLiveAudioStates(Collections.singletonList(new RCRTCLiveAudioState.Builder()
                .setUserId("u1").setStreamId("u1_" + TAG).setAudioLevel(5).build()));
        // The stats reach the listener only once the looper runs.
        assertEquals(SUCCESS, engine.preconnectToMediaServer());
        idle();
        assertEquals("[network WIFI 30, local audio 32, member u1 5]", heard.toString());
        // Only membership is checked, since these callbacks mix with the others this test causes.
        assertTrue(events.containsAll(Arrays.asList("onWatermarkSet(0,)", "onWatermarkRemoved(0,)",
                "onNetworkProbeStarted(0,)", "onNetworkProbeStopped(50006,)", "onSeiEnabled(true,0,)",
                "onSeiReceived(r1,u1_RongCloudRTC,hello)")));
    }

    /** A frame of I420 planes whose bytes are the given arrays, with these strides (each plane is stride x rows). */
    private static VideoFrame i420(int width, int height, byte[] y, int strideY, byte[] u, int strideU, byte[] v,
                                   int strideV) {
        return new VideoFrame(new VideoFrame.I420Planes(width, height, ByteBuffer.wrap(y), strideY,
                ByteBuffer.wrap(u), strideU, ByteBuffer.wrap(v), strideV), 0, 7);
    }

    /**
     * Narrows each int to a byte, so values above 127 wrap around.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * The remote user's video stream with this tag, which the test feeds frames into.
     */
    private RCRTCVideoInputStream remoteVideo(String userId, String tag) {
        return (RCRTCVideoInputStream) sdk.getRoom().getRemoteUser(userId).getStream(tag, VIDEO);
    }

    @Test
    public void videoViewsShowLocalRemoteLiveMixAndCustomStreams() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        // The 144x176 preset makes camera frames 176x144, as the first size event shows.
        engine.setVideoConfig(RCRTCIWVideoConfig.create().setResolution(RCRTCIWVideoResolution.RESOLUTION_144_176));
        engine.enableCamera(true);
        RCRTCIWFlutterView local = new RCRTCIWFlutterView("local");
        List<String> sizes = new ArrayList<>();
        // The listener hears a size only when a surface exists and the frame size changes.
        local.setRendererEventsListener((RCRTCIWFlutterRenderEventsListener) (w, h) -> sizes.add(w + "x" + h));
        assertEquals(RCRTCIWErrorCode.PARAM_ERROR.getCode(), engine.setLocalView(null));
        assertEquals(SUCCESS, engine.setLocalView(local));
        Camera camera = sdk.getDefaultVideoStream().getCamera();
        // An NV21 frame is width × height × 3/2 bytes: 176 × 144 × 1.5 = 38 016.
        byte[] preview = new byte[176 * 144 * 3 / 2];
        // This frame comes before createSurface and reports no size.
        shadowOf(camera).invokePreviewCallback(preview);
        SurfaceTexture texture = new SurfaceTexture(0);
        local.createSurface(texture);
        shadowOf(camera).invokePreviewCallback(preview);
        shadowOf(camera).invokePreviewCallback(preview);
        // Landscape-right capture turns the reported size into 144x176.
        engine.setCameraCaptureOrientation(RCRTCIWCameraCaptureOrientation.LANDSCAPE_RIGHT);
        shadowOf(camera).invokePreviewCallback(preview);
        assertEquals("[176x144, 144x176]", sizes.toString());
        local.destroySurface();

        sdk.remoteJoin("r1", "u1");
        sdk.remotePublish("r1", "u1", TAG, VIDEO);
        sdk.remotePublish("r1", "u1", "screen", VIDEO);
        sdk.remotePublishLive("r1", true, VIDEO);
        join("r1", RCRTCIWRole.LIVE_AUDIENCE);
        RCRTCIWUnityView remote = new RCRTCIWUnityView();
        // An unknown user is refused with REMOTE_USER_NOT_IN_RTC_ROOM.
        assertEquals(RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode(), engine.setRemoteView("ghost", remote));
        assertEquals(SUCCESS, engine.setRemoteView("u1", remote));
        // 4x2 with padded rows: Y rows of 6, U rows of 3; V is packed
        byte[] y = bytes(1, 2, 3, 4, 0, 0, 5, 6, 7, 8, 0, 0);
        // Five frames go in and the view holds four, oldest first, so getCurrentFrame gives the i
        // = 0 frame (U starts at 9) and then i = 1 (U starts at 10).
        for (int i = 0; i < 5; i++) {
            remoteVideo("u1", TAG).onFrame(i420(4, 2, y, 6, bytes(9 + i, 10, 0), 3, bytes(11, 12), 2));
        }
        assertEquals(4, remote.getFrameBufferCount());
        RCRTCIWUnityFrame first = remote.getCurrentFrame();
        // Row padding is dropped: Y rows of stride 6 keep their 4 pixels, giving 1 to 8, and U
        // rows of stride 3 keep their 2 chroma values.
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7, 8), first.getY());
        assertArrayEquals(bytes(9, 10), Arrays.copyOf(first.getU(), 2));
        assertArrayEquals(bytes(11, 12), first.getV());
        assertEquals(10, remote.getCurrentFrame().getU()[0]);
        // After removal new frames aren't queued, so the count stays at the two left after two
        // reads.
        assertEquals(SUCCESS, engine.removeRemoteView("u1"));
        remoteVideo("u1", TAG).onFrame(i420(4, 2, y, 6, bytes(1, 2, 0), 3, bytes(3, 4), 2));
        assertEquals(2, remote.getFrameBufferCount());

        // live mix, its CDN stream and a remote custom stream, each into its own view
        RCRTCIWUnityView mix = new RCRTCIWUnityView();
        RCRTCIWUnityView cdn = new RCRTCIWUnityView();
        RCRTCIWUnityView screen = new RCRTCIWUnityView();
        assertEquals(SUCCESS, engine.setLiveMixView(mix));
        assertEquals(SUCCESS, engine.setLiveMixInnerCdnStreamView(cdn));
        assertEquals(SUCCESS, engine.setRemoteCustomStreamView("u1", "screen", screen));
        // A 2x2 I420 frame: four Y bytes and one byte each of U and V.
        VideoFrame frame = i420(2, 2, bytes(1, 2, 3, 4), 2, bytes(5), 1, bytes(6), 1);
        RCRTCVideoInputStream live = (RCRTCVideoInputStream) sdk.getRoom().getLiveStreams().get(0);
        live.onFrame(frame);
        sdk.getRoom().getCDNStream().onFrame(frame);
        remoteVideo("u1", "screen").onFrame(frame);
        // Each view gets one frame before its removal and none after.
        assertEquals(SUCCESS, engine.removeLiveMixView());
        assertEquals(SUCCESS, engine.removeLiveMixInnerCdnStreamView());
        assertEquals(SUCCESS, engine.removeRemoteCustomStreamView("u1", "screen"));
        live.onFrame(frame);
        sdk.getRoom().getCDNStream().onFrame(frame);
        remoteVideo("u1", "screen").onFrame(frame);
        assertEquals("1 1 1", mix.getFrameBufferCount() + " " + cdn.getFrameBufferCount() + " "
                + screen.getFrameBufferCount());

        // a local custom stream's view
        File movie = File.createTempFile("movie", ".mp4");
        engine.createCustomStreamFromFile(movie.toURI(), "movie", false, false);
        // An unknown tag is refused with STREAM_NOT_FIND.
        assertEquals(RCRTCIWErrorCode.STREAM_NOT_FIND.getCode(), engine.setLocalCustomStreamView("other", screen));
        assertEquals(SUCCESS, engine.setLocalCustomStreamView("movie", screen));
        assertEquals(SUCCESS, engine.removeLocalCustomStreamView("movie"));
    }

    @Test
    public void rawAudioAndVideoFrameHooks() {
        sdk.remoteJoin("r1", "u1");
        sdk.remotePublish("r1", "u1", TAG, AUDIO, VIDEO);
        sdk.remotePublish("r1", "u1", "screen", VIDEO);
        join("r1", RCRTCIWRole.MEETING_MEMBER);
        List<String> heard = new ArrayList<>();
        // captured audio is rewritten (each byte doubled), the mix only read
        engine.setLocalAudioCapturedListener(f -> {
            // Length is in bytes and samples per channel: 4 bytes at 2 bytes per sample in 1
            // channel make 2 samples.
            heard.add("captured " + Arrays.toString(f.getBytes()) + " " + f.getLength() + "B " + f.getChannels()
                    + "ch " + f.getSampleRate() + "Hz " + f.getBytesPerSample() + "x" + f.getSamples());
            byte[] out = f.getBytes().clone();
            for (int i = 0; i < out.length; i++) {
                out[i] *= 2;
            }
            return out;
        });
        engine.setLocalAudioMixedListener(f -> heard.add("mixed " + Arrays.toString(f.getBytes())));
        // capture returns the bytes that go out after the listeners, here the doubled 2, 4, 6, 8.
        byte[] sent = sdk.getDefaultAudioStream().capture(new RCRTCAudioFrame(bytes(1, 2, 3, 4), 1, 16000, 2));
        assertArrayEquals(bytes(2, 4, 6, 8), sent);
        // remote audio: the user's stream, then the room's mix, each may rewrite it
        assertEquals(RCRTCIWErrorCode.REMOTE_USER_NOT_IN_RTC_ROOM.getCode(),
                engine.setRemoteAudioReceivedListener("ghost", f -> f.getBytes()));
        // The user listener cuts the frame to 2 bytes, the mix listener sees that [7, 8], and its
        // [0, 0] is what remoteAudioFrame returns.
        engine.setRemoteAudioReceivedListener("u1", f -> Arrays.copyOf(f.getBytes(), 2));
        engine.setRemoteAudioMixedListener(f -> {
            heard.add("remote mix " + Arrays.toString(f.getBytes()));
            return bytes(0, 0);
        });
        assertArrayEquals(bytes(0, 0), sdk.remoteAudioFrame("r1", "u1", TAG,
                new RCRTCAudioFrame(bytes(7, 8, 9, 10), 2, 48000, 2)));
        assertEquals("[captured [1, 2, 3, 4] 4B 1ch 16000Hz 2x2, mixed [2, 4, 6, 8], remote mix [7, 8]]",
                heard.toString());

        // local video: the camera's NV21 frame is replaced by the one the listener makes, which the view shows
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        engine.setVideoConfig(RCRTCIWVideoConfig.create().setResolution(RCRTCIWVideoResolution.RESOLUTION_144_176));
        engine.enableCamera(true);
        RCRTCIWUnityView local = new RCRTCIWUnityView();
        engine.setLocalView(local);
        engine.setLocalVideoProcessedListener(f -> {
            heard.add(f.getType() + " " + f.getWidth() + "x" + f.getHeight() + " " + f.getData().length);
            // The replacement is a 2x2 NV21 frame at rotation 90: Y is 1, 2, 3, 4 and the
            // interleaved chroma pair is V then U, so the view shows V 5 and U 6.
            return new RCRTCIWVideoFrame(RCRTCIWVideoFrame.Type.BUFFER_NV21, 2, 2, 90, f.getTimestamp(),
                    bytes(1, 2, 3, 4, 5, 6));
        });
        shadowOf(sdk.getDefaultVideoStream().getCamera()).invokePreviewCallback(new byte[176 * 144 * 3 / 2]);
        RCRTCIWUnityFrame shown = local.getCurrentFrame();
        assertEquals("90 2x2 [1, 2, 3, 4] [6] [5]", shown.getRotation() + " " + shown.getWidth() + "x"
                + shown.getHeight() + " " + Arrays.toString(shown.getY()) + " " + Arrays.toString(shown.getU())
                + " " + Arrays.toString(shown.getV()));

        // remote video: I420 planes and a (direct) NV12 block arrive whole
        List<RCRTCIWVideoFrame> frames = new ArrayList<>();
        engine.setRemoteVideoProcessedListener("u1", frames::add);
        engine.setRemoteCustomVideoProcessedListener("u1", "screen", frames::add);
        // I420 input comes as separate Y, U and V arrays, while the NV12 buffer comes whole as one
        // data block.
        remoteVideo("u1", TAG).onFrame(i420(2, 2, bytes(1, 2, 3, 4), 2, bytes(5), 1, bytes(6), 1));
        // A 2x2 NV12 block is four Y bytes and one UV pair, six bytes, in a direct buffer.
        ByteBuffer nv12 = ByteBuffer.allocateDirect(6).put(bytes(1, 2, 3, 4, 5, 6));
        remoteVideo("u1", "screen").onFrame(new VideoFrame(new VideoFrame.NV12Buffer(2, 2, 2, nv12), 0, 9));
        RCRTCIWVideoFrame planar = frames.get(0);
        assertEquals(RCRTCIWVideoFrame.Type.BUFFER_I420, planar.getType());
        assertArrayEquals(bytes(1, 2, 3, 4), planar.getDataY());
        assertArrayEquals(bytes(5), planar.getDataU());
        assertArrayEquals(bytes(6), planar.getDataV());
        assertEquals(RCRTCIWVideoFrame.Type.BUFFER_NV12, frames.get(1).getType());
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6), frames.get(1).getData());
    }

    @Test
    public void customVideoStreamFromAFile() throws Exception {
        File movie = File.createTempFile("movie", ".mp4");
        // The retriever shadow gives the file 2000 ms, which decides when publishing it finishes.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(movie.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        URI missing = new File(movie.getPath() + ".gone").toURI();
        // A missing file fails with CREATE_CUSTOM_STREAM_ERROR.
        assertEquals(RCRTCIWErrorCode.CREATE_CUSTOM_STREAM_ERROR.getCode(),
                engine.createCustomStreamFromFile(missing, "movie", false, false));
        assertEquals(SUCCESS, engine.createCustomStreamFromFile(movie.toURI(), "movie", false, false));
        assertEquals(SUCCESS, engine.setCustomStreamVideoConfig("movie",
                RCRTCIWVideoConfig.create().setResolution(RCRTCIWVideoResolution.RESOLUTION_180_320)));
        // The stream exists, but it can't be published before joining a room.
        assertEquals(RCRTCIWErrorCode.LOCAL_USER_NOT_IN_RTC_ROOM.getCode(), engine.publishCustomStream("movie"));
        sdk.remoteJoin("r1", "u1");
        sdk.remotePublish("r1", "u1", "screen", AUDIO, VIDEO);
        join("r1", RCRTCIWRole.MEETING_MEMBER);

        // A mute set before publishing carries over: the published stream starts DISABLED, with
        // the configured resolution.
        assertEquals(SUCCESS, engine.muteLocalCustomStream("movie", true));
        assertEquals(SUCCESS, engine.publishCustomStream("movie"));
        idle();
        RCRTCFileVideoOutputStream stream = (RCRTCFileVideoOutputStream) sdk.getRoom().getLocalUser().getStreams().get(0);
        assertEquals(RCRTCResourceState.DISABLED, stream.getResourceState());
        assertEquals(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_180_320, stream.getVideoConfig().getVideoResolution());
        // Letting 2000 ms pass plays the file to its end, reported as
        // onCustomStreamPublishFinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // published again, then unpublished before the file ends
        engine.publishCustomStream("movie");
        idle();
        // Unpublished before its end, the stream brings no finished event even after 3 s, and the
        // local user has no streams left.
        engine.unpublishCustomStream("movie");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("[onCustomStreamPublished(movie,0,), onCustomStreamPublishFinished(movie),"
                + " onCustomStreamPublished(movie,0,), onCustomStreamUnpublished(movie,0,)]", events.toString());
        assertTrue(sdk.getRoom().getLocalUser().getStreams().isEmpty());

        events.clear();
        engine.subscribeCustomStream("u1", "screen", AUDIO_VIDEO, false);
        idle();
        // Muting the custom stream's video disables that remote stream.
        assertEquals(SUCCESS, engine.muteRemoteCustomStream("u1", "screen", RCRTCIWMediaType.VIDEO, true));
        assertEquals(RCRTCResourceState.DISABLED, remoteVideo("u1", "screen").getResourceState());
        engine.unsubscribeCustomStream("u1", "screen", RCRTCIWMediaType.AUDIO);
        idle();
        // user id first, then the tag (the listener's parameter names say otherwise)
        assertEquals("[onCustomStreamSubscribed(u1,screen,AUDIO_VIDEO,0,), onCustomStreamUnsubscribed(u1,screen,AUDIO,0,)]",
                events.toString());
    }
}
