/*
 * main runs the nested Run class through JUnitCore, prints each failure's trace and exits with 0
 * on success or 1 otherwise. Run keeps a fixed order: connect, then create, then the listener
 * before any event. The remote user and her streams are added before joining, and destroy comes
 * last. One more publish after destroy shows the refused answer. After each call the main looper
 * is drained, so the events that call caused print directly under its answer.
 */
package cn.rongcloud.rtc.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.base.RCRTCMediaType;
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
 * SDK stand-in (an in-memory RTC service), puts a remote user with her streams in a room, then joins,
 * publishes, subscribes to her and leaves, printing each answer and each event as the service delivers it.
 */
public class RtcEngineHost {

    public static void main(String[] args) {
        // Robolectric sets up its sandbox only when its runner runs the class, so main starts Run
        // through JUnitCore instead of calling it directly.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        // The exit status mirrors the JUnit result, so a script can tell whether the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        /** Prints the call's answer, then the events the service delivers (on the main looper). */
        private static void call(String call, int answer) {
            System.out.println("> " + call + " -> " + answer);
            // Runs every task already posted to the main looper, so events print right after the
            // answer of the call that caused them rather than all at the end.
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void event(String event) {
            System.out.println("  event " + event);
        }

        @Test
        public void run() {
            // Connecting happens before the engine exists and before any room call.
            RCRTCEngine.connect("host");
            RCRTCIWEngine engine = RCRTCIWEngine.create(RuntimeEnvironment.getApplication(),
                    RCRTCIWEngineSetup.Builder.create().withMediaUrl("https://media.example/rtc").build());
            // Set before any room activity, so every event reaches this printer instead of the
            // wrapper's log fallback.
            engine.setListener(new RCRTCIWListener() {
                @Override
                public void onRoomJoined(int code, String message) {
                    event("onRoomJoined " + code + " " + message);
                }

                @Override
                public void onUserJoined(String roomId, String userId) {
                    event("onUserJoined " + roomId + " " + userId);
                }

                @Override
                public void onRemotePublished(String roomId, String userId, RCRTCIWMediaType type) {
                    event("onRemotePublished " + roomId + " " + userId + " " + type);
                }

                @Override
                public void onRemoteStateChanged(String roomId, String userId, RCRTCIWMediaType type, boolean disabled) {
                    event("onRemoteStateChanged " + roomId + " " + userId + " " + type + " disabled=" + disabled);
                }

                @Override
                public void onPublished(RCRTCIWMediaType type, int code, String message) {
                    event("onPublished " + type + " " + code + " " + message);
                }

                @Override
                public void onSubscribed(String userId, RCRTCIWMediaType type, int code, String message) {
                    event("onSubscribed " + userId + " " + type + " " + code + " " + message);
                }

                @Override
                public void onRoomLeft(int code, String message) {
                    event("onRoomLeft " + code + " " + message);
                }
            });
            // the service's other side: alice is in room1 with her audio and video
            RCRTCEngine.getInstance().remoteJoin("room1", "alice");
            // These media types are the SDK's own; the wrapper calls below take RCRTCIWMediaType
            // instead.
            RCRTCEngine.getInstance().remotePublish("room1", "alice", "RongCloudRTC", RCRTCMediaType.AUDIO,
                    RCRTCMediaType.VIDEO);
            // The join's return value prints first; its events print only once call idles the
            // looper.
            call("joinRoom room1", engine.joinRoom("room1", RCRTCIWRoomSetup.Builder.create()
                    .withRole(RCRTCIWRole.MEETING_MEMBER).withMediaType(RCRTCIWMediaType.AUDIO_VIDEO).build()));
            call("publish AUDIO_VIDEO", engine.publish(RCRTCIWMediaType.AUDIO_VIDEO));
            call("subscribe alice AUDIO_VIDEO", engine.subscribe("alice", RCRTCIWMediaType.AUDIO_VIDEO));
            call("leaveRoom", engine.leaveRoom());
            engine.destroy();
            // After destroy, publish answers with an error code, which prints in place of any
            // event.
            call("publish AUDIO after destroy", engine.publish(RCRTCIWMediaType.AUDIO));
        }
    }
}
