package cn.rongcloud.rtc.wrapper;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWRole;
import cn.rongcloud.rtc.wrapper.listener.RCRTCIWListener;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWEngineSetup;
import cn.rongcloud.rtc.wrapper.setup.RCRTCIWRoomSetup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example host of the RTC wrapper (not a test): under Robolectric it creates the engine against the
 * SDK stand-in, sets a listener, makes a few calls, prints each answer and each event, and destroys it.
 */
public class RtcEngineHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() {
            RCRTCIWEngine engine = RCRTCIWEngine.create(RuntimeEnvironment.getApplication(),
                    RCRTCIWEngineSetup.Builder.create().withMediaUrl("https://media.example/rtc").build());
            engine.setListener(new RCRTCIWListener() {
                @Override
                public void onCameraEnabled(boolean enabled, int code, String message) {
                    System.out.println("event onCameraEnabled " + enabled + " " + code + " " + message);
                }

                @Override
                public void onRoomJoined(int code, String message) {
                    System.out.println("event onRoomJoined " + code + " " + message);
                }
            });
            System.out.println("enableCamera(true) -> " + engine.enableCamera(true));
            System.out.println("enableCamera(false) -> " + engine.enableCamera(false));
            System.out.println("joinRoom(room1) -> " + engine.joinRoom("room1", RCRTCIWRoomSetup.Builder.create()
                    .withRole(RCRTCIWRole.MEETING_MEMBER).withMediaType(RCRTCIWMediaType.AUDIO_VIDEO).build()));
            engine.destroy();
            System.out.println("after destroy: publish -> " + engine.publish(RCRTCIWMediaType.AUDIO));
        }
    }
}
