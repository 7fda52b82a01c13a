// Stand-in for the RTC SDK's RCMediaPlayer (no registry serves the SDK): the SDK's media player. It decodes what javax.sound.sampled reads (WAV, AU, AIFF; a file path or a URL) to 16-bit PCM, plays it in real time on its own thread (no audio device here), handing each 20 ms block to the PCM callback, and reports prepared, completion and errors to its listeners; other sources report an unsupported-source error.
package cn.rongcloud.rtc.media.player;

import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class RCMediaPlayer implements IMediaPlayer {

    /** what: the source can't be played on this host. */
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    /** what: the source can't be read. */
    public static final int MEDIA_ERROR_IO = -1004;
    /** android.media.AudioFormat.ENCODING_PCM_16BIT, the format of the PCM callback. */
    private static final int ENCODING_PCM_16BIT = 2;

    private String dataSource;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private final Map<String, Long> options = new HashMap<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnPcmCallbackListener onPcmCallbackListener;
    // decoded source, set once prepared
    private byte[] pcm;
    private int sampleRate;
    private int channels;
    private int offset;
    private boolean playing;
    /** Each prepare and each start of playback gets its own number; an older thread sees it changed and ends. */
    private int generation;

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        this.dataSource = path;
    }

    public void setSurface(Surface surface) {
        // This stub only stores the surface and never draws video to it, unlike the SDK player,
        // which renders the video track onto it.
        this.surface = surface;
    }

    public synchronized void setVolume(float left, float right) {
        // This stub only records the levels and never applies them, so the PCM handed to the
        // callback is unscaled; the SDK player sets its playback level from them.
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public synchronized void setOption(int category, String name, long value) {
        // This stub ignores category and keys options by name alone, so the same name under two
        // categories overwrites one value; the SDK player keeps options per category.
        options.put(name, value);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnPcmCallbackListener(OnPcmCallbackListener listener) {
        this.onPcmCallbackListener = listener;
    }

    /** Reads and decodes the source on the player's thread, then reports prepared or an error. */
    public synchronized void prepareAsync() {
        int prepare = ++generation;
        String source = dataSource;
        new Thread(() -> {
            int what = 0;
            try (AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(open(source)))) {
                AudioFormat format = new AudioFormat(in.getFormat().getSampleRate(), 16,
                        in.getFormat().getChannels(), true, false);
                byte[] decoded = AudioSystem.getAudioInputStream(format, in).readAllBytes();
                synchronized (this) {
                    if (prepare != generation) {
                        return;
                    }
                    pcm = decoded;
                    sampleRate = (int) format.getSampleRate();
                    channels = format.getChannels();
                    Long percent = options.get("seek-at-percentage");
                    offset = percent == null ? 0 : frameAligned((long) (decoded.length * (percent / 1e6)));
                }
            } catch (UnsupportedAudioFileException | IllegalArgumentException e) {
                what = MEDIA_ERROR_UNSUPPORTED;
            } catch (IOException | RuntimeException e) {
                what = MEDIA_ERROR_IO;
            }
            if (what != 0 && onErrorListener != null) {
                onErrorListener.onError(this, what, 0);
            } else if (what == 0 && onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        }, "RCMediaPlayer").start();
    }

    private static InputStream open(String source) throws IOException {
        return source.contains("://") ? new URL(source).openStream() : new FileInputStream(new File(source));
    }

    private int frameAligned(long bytes) {
        return (int) Math.min(bytes - bytes % (2L * channels), pcm.length);
    }

    private long millis(long bytes) {
        return pcm == null ? 0 : bytes * 1000 / (2L * channels * sampleRate);
    }

    /** Plays from the current position (from the start after the end), on the player's thread. */
    public synchronized void start() {
        if (pcm == null || playing) {
            return;
        }
        if (offset >= pcm.length) {
            offset = 0;
        }
        playing = true;
        int play = ++generation;
        new Thread(() -> play(play), "RCMediaPlayer-play").start();
    }

    private void play(int play) {
        long begin = System.nanoTime();
        int played = 0;
        int block = 2 * channels * sampleRate / 50;
        while (true) {
            byte[] chunk;
            int at;
            boolean pcmCallback;
            synchronized (this) {
                if (play != generation || !playing) {
                    return;
                }
                if (offset >= pcm.length) {
                    playing = false;
                    break;
                }
                at = offset;
                chunk = Arrays.copyOfRange(pcm, at, Math.min(at + block, pcm.length));
                offset += chunk.length;
                pcmCallback = options.getOrDefault("pcm-callback-mode", 0L) == 1L;
            }
            if (pcmCallback && onPcmCallbackListener != null) {
                int pts = (int) millis(at);
                onPcmCallbackListener.onPcmCallback(this, chunk, chunk.length, sampleRate, channels,
                        ENCODING_PCM_16BIT, pts, pts);
            }
            played += chunk.length;
            long due = begin + millis(played) * 1_000_000L - System.nanoTime();
            try {
                Thread.sleep(Math.max(0, due / 1_000_000L));
            } catch (InterruptedException e) {
                return;
            }
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    public synchronized void pause() {
        playing = false;
    }

    public synchronized void stop() {
        playing = false;
        offset = 0;
    }

    public synchronized void reset() {
        stop();
        generation++;
        dataSource = null;
        pcm = null;
        options.clear();
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onPcmCallbackListener = null;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /** Moves to the given ms. */
    public synchronized void seekTo(long position) {
        if (pcm != null) {
            offset = frameAligned(position * 2L * channels * sampleRate / 1000);
        }
    }

    public synchronized long getCurrentPosition() {
        return millis(offset);
    }

    public synchronized long getDuration() {
        return pcm == null ? 0 : millis(pcm.length);
    }

    /** An audio source: no video stream. */
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        // This stub decodes audio only, so mVideoStream stays null for every source; the SDK
        // player fills it in for sources that carry video.
        info.mMeta = new MediaInfo.Meta();
        return info;
    }
}
