// Stand-in for the RTC SDK's RCRTCAudioMixer (no registry serves the SDK): music mixing; it keeps the mixing state and volumes, there is no audio device to play on.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.RCRTCAudioMixingStateChangeListener;

import java.io.File;

public class RCRTCAudioMixer {

    public enum Mode {
        NONE, MIX, REPLACE
    }

    public enum MixingState {
        PLAY, PAUSED, STOPPED
    }

    public enum MixingStateReason {
        STARTED_BY_USER, PAUSED_BY_USER, RESUMED_BY_USER, STOPPED_BY_USER, ALL_LOOPS_COMPLETED
    }

    private static RCRTCAudioMixer instance;

    private RCRTCAudioMixingStateChangeListener listener;
    private MixingState state = MixingState.STOPPED;
    private float position;
    private int mixingVolume = 100;
    private int playbackVolume = 100;

    public static synchronized RCRTCAudioMixer getInstance() {
        if (instance == null) {
            instance = new RCRTCAudioMixer();
        }
        return instance;
    }

    /** Starts when the file can be read. */
    public boolean startMix(String path, Mode mode, boolean playback, int loopCount) {
        String file = path.startsWith("file:") ? java.net.URI.create(path).getPath() : path;
        if (!new File(file).canRead()) {
            return false;
        }
        change(MixingState.PLAY, MixingStateReason.STARTED_BY_USER);
        return true;
    }

    private void change(MixingState state, MixingStateReason reason) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state, reason);
        }
    }

    public void setAudioMixingStateChangeListener(RCRTCAudioMixingStateChangeListener listener) {
        this.listener = listener;
    }

    public void pause() {
        change(MixingState.PAUSED, MixingStateReason.PAUSED_BY_USER);
    }

    public void resume() {
        change(MixingState.PLAY, MixingStateReason.RESUMED_BY_USER);
    }

    public void stop() {
        position = 0;
        change(MixingState.STOPPED, MixingStateReason.STOPPED_BY_USER);
    }

    public int getDurationMillis() {
        return 0;
    }

    public float getCurrentPosition() {
        return position;
    }

    public void seekTo(float position) {
        this.position = position;
    }

    public int getMixingVolume() {
        return mixingVolume;
    }

    public void setMixingVolume(int volume) {
        this.mixingVolume = volume;
    }

    public int getPlaybackVolume() {
        return playbackVolume;
    }

    public void setPlaybackVolume(int volume) {
        this.playbackVolume = volume;
    }

    public void setVolume(int volume) {
        this.mixingVolume = volume;
        this.playbackVolume = volume;
    }
}
