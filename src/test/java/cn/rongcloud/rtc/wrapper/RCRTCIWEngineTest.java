/*
 * Checks the wrapper engine against the singleton RCRTCEngine under Robolectric. It verifies that
 * create copies each builder setting into the SDK config, and that only one engine exists until
 * destroy. It also checks that callbacks fall back to a log line when no listener is set, and that
 * every call on a destroyed engine answers ENGINE_DESTROYED. Each test puts its engine in the
 * engine field so tearDown can destroy it, and ShadowLog is cleared first so logged() sees only
 * the current test's lines.
 */
package cn.rongcloud.rtc.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.base.RCRTCAudioEventCode;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.wrapper.config.RCRTCIWAudioConfig;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioCodecType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioDeviceErrorType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWErrorCode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWVideoDeviceErrorType;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWLocalDeviceErrorListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWListener;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWStatusListener;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWAudioSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWEngineSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWRoomSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWVideoSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RCRTCIWEngineTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the engine the test last created; tearDown destroys whatever is here, so a test that
     * replaces its engine must store the live one back in this field.
     */
    private RCRTCIWEngine engine;

    @Before
    public void setUp() {
        // Log lines from earlier tests would otherwise satisfy the logged() checks.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance per test, so a test that never assigns this field leaves it
        // null and the guard skips destroy.
        if (engine != null) {
            engine.destroy();
        }
    }

    @Test
    public void createHandsTheSetupToTheSdkAndDestroyReleasesIt() {
        // Each builder value has a matching getter checked below, so a setting lost on its way
        // into the SDK config fails its own assertion.
        RCRTCIWEngineSetup setup = RCRTCIWEngineSetup.Builder.create()
                .withMediaUrl("https://media.example/rtc")
                .withReconnectable(false)
                .withStatsReportInterval(2000)
                .withEnableSRTP(true)
                .withAudioSetup(RCRTCIWAudioSetup.Builder.create()
                        .withAudioCodecType(RCRTCIWAudioCodecType.PCMU)
                        .withAudioSampleRate(16000)
                        .withEnableMicrophone(false)
                        .withEnableStereo(true)
                        .build())
                .withVideoSetup(RCRTCIWVideoSetup.Builder.create()
                        .withEnableHardwareEncoder(false)
                        .withHardwareEncoderFrameRate(24)
                        .build())
                .build();
        engine = RCRTCIWEngine.create(context, setup);

        // The assertions read back the process-wide RCRTCEngine singleton, which is where create
        // put the setup.
        RCRTCEngine sdk = RCRTCEngine.getInstance();
        assertEquals("https://media.example/rtc", sdk.getMediaServerUrl());
        RCRTCConfig config = sdk.getConfig();
        assertFalse(config.isAutoReconnect());
        assertEquals(2000, config.getStatusReportInterval());
        assertTrue(config.isSrtp());
        // isVersionMismatch is true here although the setup never sets it; the end of the test
        // checks that the default setup gives the same.
        assertTrue(config.isVersionMismatch());
        assertEquals(RCRTCParamsType.AudioCodecType.PCMU, config.getAudioCodecType());
        assertEquals(16000, config.getAudioSampleRate());
        assertFalse(config.isMicrophone());
        assertTrue(config.isStereo());
        assertFalse(config.isHardwareEncoder());
        assertEquals(24, config.getHardwareEncoderFrameRate());
        // one engine at a time: a second create answers the same one
        assertSame(engine, RCRTCIWEngine.create(context, null));

        // destroy clears the SDK config, which reads null afterwards, and frees the single slot,
        // so the next create builds a new engine instead of returning this one.
        engine.destroy();
        assertNull(sdk.getConfig());
        RCRTCIWEngine next = RCRTCIWEngine.create(context, null);
        assertNotSame(engine, next);
        // The new engine goes back into the field so tearDown destroys it; the first one is
        // already destroyed.
        engine = next;
        // a null setup is read as the default one
        assertTrue(sdk.getConfig().isVersionMismatch());
    }

    @Test
    public void listenerHearsEventsAndWithoutOneTheyAreLogged() {
        // Created without a listener, so the first callback takes the logging path.
        engine = RCRTCIWEngine.create(context, null);

        // no listener: the camera event is logged, not thrown
        assertEquals(RCRTCIWErrorCode.SUCCESS.getCode(), engine.enableCamera(false));
        // The log line names the listener type and the callback it would have called; logged()
        // matches it as a substring of any captured entry.
        assertTrue(logged("RCRTCIWListener is null method: onCameraEnabled"));

        final List<String> heard = new ArrayList<>();
        // Only onCameraEnabled is overridden; the other callbacks keep the interface's default
        // bodies.
        engine.setListener(new RCRTCIWListener() {
            @Override
            public void onCameraEnabled(boolean enabled, int code, String message) {
                heard.add("camera " + enabled + " " + code);
            }
        });
        engine.enableCamera(false);
        // heard is filled inside enableCamera, before it returns, and the callback carries code 0.
        assertEquals("[camera false 0]", heard.toString());

        // An empty anonymous class compiles, so every RCRTCIWStatusListener method has a default
        // body; setting it answers SUCCESS.
        assertEquals(RCRTCIWErrorCode.SUCCESS.getCode(), engine.setStatsListener(new RCRTCIWStatusListener() {
        }));
    }

    @Test
    public void deviceErrorsReachTheDeviceListenerOrAreLogged() {
        engine = RCRTCIWEngine.create(context, null);
        // Calls the SDK's own event listener directly, as a device event would, to reach the
        // wrapper's handling of an audio interruption.
        RCRTCEngine.getInstance().getEventListener().onLocalAudioEventNotify(RCRTCAudioEventCode.IN_INTERRUPTION);
        // Until a device-error listener is set, the audio event goes to the log.
        assertTrue(logged("IRCRTCIWLocalDeviceErrorListener is null method: onAudioDeviceError"));

        final List<Object> errors = new ArrayList<>();
        assertEquals(RCRTCIWErrorCode.SUCCESS.getCode(),
                engine.setLocalDeviceErrorListener(new IRCRTCIWLocalDeviceErrorListener() {
                    @Override
                    public void onAudioDeviceError(RCRTCIWAudioDeviceErrorType type) {
                        errors.add(type);
                    }

                    @Override
                    public void onVideoDeviceError(RCRTCIWVideoDeviceErrorType type) {
                        errors.add(type);
                    }
                }));
        // The same event, now delivered as an audio-device error whose name matches the SDK event
        // code; no video error is reported.
        RCRTCEngine.getInstance().getEventListener().onLocalAudioEventNotify(RCRTCAudioEventCode.IN_INTERRUPTION);
        assertEquals("[IN_INTERRUPTION]", errors.toString());
    }

    @Test
    public void callsAfterDestroyAnswerEngineDestroyed() {
        // A local variable, not the engine field, so tearDown has nothing to destroy a second
        // time.
        RCRTCIWEngine destroyed = RCRTCIWEngine.create(context, null);
        destroyed.destroy();
        int code = RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
        // The destroyed code is checked to be negative before it is compared with each call's
        // answer.
        assertTrue(code < 0);
        // Room, media, device, config and listener calls all answer the same code, including
        // setting a listener to null.
        assertEquals(code, destroyed.joinRoom("room", RCRTCIWRoomSetup.Builder.create().build()));
        assertEquals(code, destroyed.publish(RCRTCIWMediaType.AUDIO_VIDEO));
        assertEquals(code, destroyed.enableCamera(true));
        assertEquals(code, destroyed.setAudioConfig(RCRTCIWAudioConfig.create()));
        assertEquals(code, destroyed.setStatsListener(null));
        assertEquals(code, destroyed.setLocalDeviceErrorListener(null));
        assertEquals(code, destroyed.muteAllRemoteAudioStreams(true));
    }

    /**
     * Returns true when any captured log message contains the text; the match is a substring, so
     * tag and message prefix do not matter.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }
}
