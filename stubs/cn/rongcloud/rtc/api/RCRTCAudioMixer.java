// Stand-in for the RTC SDK's RCRTCAudioMixer (no registry serves the SDK): music mixing; it keeps the mixing state, position and volumes and reads the file's duration from its metadata, else from the audio itself with javax.sound (no audio device to play on); state changes reach the listener later, from the player (on the main looper).
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.RCRTCAudioMixingStateChangeListener;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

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
    private int durationMillis;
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
        durationMillis = duration(file);
        change(MixingState.PLAY, MixingStateReason.STARTED_BY_USER);
        return true;
    }

    /** The file's duration in ms from its metadata, else from its audio (WAV, AU, AIFF: frames / frame rate); 0 when neither gives one. */
    public static int duration(String file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null) {
                return Integer.parseInt(millis);
            }
        } catch (RuntimeException e) {
            // no metadata: read the audio itself
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(file))) {
            long frames = in.getFrameLength();
            return frames < 0 ? 0 : (int) Math.round(frames * 1000 / (double) in.getFormat().getFrameRate());
        } catch (UnsupportedAudioFileException | IOException e) {
            return 0;
        }
    }

    private void change(MixingState state, MixingStateReason reason) {
        this.state = state;
        RCRTCEngine.post(() -> {
            if (listener != null) {
                listener.onStateChanged(state, reason);
            }
        });
    }

    public void setAudioMixingStateChangeListener(RCRTCAudioMixingStateChangeListener listener) {
        this.listener = listener;
    }

    public void pause() {
        if (state == MixingState.PLAY) {
            change(MixingState.PAUSED, MixingStateReason.PAUSED_BY_USER);
        }
    }

    public void resume() {
        if (state == MixingState.PAUSED) {
            change(MixingState.PLAY, MixingStateReason.RESUMED_BY_USER);
        }
    }

    public void stop() {
        if (state != MixingState.STOPPED) {
            position = 0;
            change(MixingState.STOPPED, MixingStateReason.STOPPED_BY_USER);
        }
    }

    public int getDurationMillis() {
        return durationMillis;
    }

    /**
     * The position only changes through seekTo or stop, never by playback.
     */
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
