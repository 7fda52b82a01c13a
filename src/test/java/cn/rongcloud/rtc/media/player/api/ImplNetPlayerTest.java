/*
 * Loads the network player plugin by class name and plays a short WAV through it, checking the
 * listener's event order, the PCM it hands out, looping, seeking, a pause made from inside a PCM
 * callback, stop, release and the error for a file that isn't audio. Callbacks only add strings to
 * a blocking queue that the test drains with a 10 s timeout, and the PCM bytes are gathered into
 * one buffer to compare with the file's samples.
 */
package cn.rongcloud.rtc.media.player.api;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.rongcloud.rtc.plugin.player.INetPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** The network player plugin as the SDK loads it, over the media player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImplNetPlayerTest {

    /**
     * Listener events, which can arrive from the player's own thread; the blocking queue lets the
     * test wait for each one.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Every PCM byte delivered, in order; reset before the second play.
     */
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private INetPlayer player;
    /** Set to pause the player from within the next PCM callback. */
    private volatile boolean pauseAtNextPcm;

    /**
     * Waits up to 10 s for the next event and gives null on timeout, which then fails the
     * comparison.
     */
    private String next() throws InterruptedException {
        return events.poll(10, SECONDS);
    }

    /** The next events, in any order (the PCM comes from the player's own thread). */
    private Set<String> next(int count) throws InterruptedException {
        Set<String> out = new TreeSet<>();
        for (int i = 0; i < count; i++) {
            out.add(next());
        }
        return out;
    }

    @Test
    public void playsAFileLoopingWithItsPcmThenSeeksPausesResumesAndStops() throws Exception {
        // 100 ms of 8 kHz mono 16-bit PCM
        byte[] pcm = new byte[1600];
        // 1600 bytes at 2 bytes per sample are 800 samples, and 800 samples at 8000 Hz last 100
        // ms.
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        File wav = File.createTempFile("tone", ".wav");
        // The frame count of 800 matches those samples, written as signed little-endian 16-bit
        // mono.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(8000, 16, 1, true, false),
                800), AudioFileFormat.Type.WAVE, wav);
        // Reflection creates the player with no compile-time reference to its class, as a plugin
        // is loaded.
        player = (INetPlayer) Class.forName("cn.rongcloud.rtc.media.player.api.ImplNetPlayer")
                .getDeclaredConstructor().newInstance();
        player.setListener(new INetPlayer.INetPlayerListener() {
            @Override
            public void onPrepared(INetPlayer.MediaInfo info) {
                events.add("prepared " + info.mWidth + "x" + info.mHeight);
            }

            @Override
            public void onPlayReady(long duration) {
                events.add("ready " + duration);
            }

            @Override
            public void onCompletion(int count) {
                events.add("completion " + count);
            }

            @Override
            public void onError(int what) {
                events.add("error " + what);
            }

            @Override
            public void onPcm(byte[] buffer, int offset, int size, int sampleRate, int channels, int audioFormat,
                              int position) {
                // Only the first PCM block of a play is reported, with its format and start
                // position.
                if (heard.size() == 0) {
                    events.add("pcm " + sampleRate + "Hz " + channels + "ch at " + position);
                }
                heard.write(buffer, offset, size);
                // The flag is cleared before pausing, so only one block causes a pause.
                if (pauseAtNextPcm) {
                    pauseAtNextPcm = false;
                    player.pause();
                    events.add("paused at " + player.getCurrentPosition());
                }
            }
        });

        // A loop count of 2 plays the file twice: each completion reports the loops left, 1 then
        // 0, and the PCM heard is the samples twice over.
        player.play(new INetPlayer.Builder(wav.getPath(), 2, null, 1f));
        assertEquals("prepared 0x0", next());
        // The first PCM block and the ready event come from different threads, so they are
        // compared as a sorted set.
        assertEquals("[pcm 8000Hz 1ch at 0, ready 100]", next(2).toString());
        assertEquals("completion 1", next());
        assertEquals("completion 0", next());
        byte[] twice = Arrays.copyOf(pcm, 3200);
        System.arraycopy(pcm, 0, twice, 1600, 1600);
        assertArrayEquals(twice, heard.toByteArray());
        assertEquals(100, player.getDuration());
        // seek takes milliseconds, so the position reads back as 30.
        player.seek(30);
        assertEquals(30, player.getCurrentPosition());

        // once more from half way, paused after its first 20 ms block and resumed
        heard.reset();
        // seekPosition takes a fraction: 0.5 of 100 ms starts the next play at 50 ms.
        player.seekPosition(0.5f);
        pauseAtNextPcm = true;
        player.play(new INetPlayer.Builder(wav.toURI().toString().replace("file:/", "file:///"), 1, null, 1f));
        assertEquals("prepared 0x0", next());
        // Pausing after the first 20 ms block leaves the position at 50 + 20 = 70.
        assertEquals("[paused at 70, pcm 8000Hz 1ch at 50, ready 100]", next(3).toString());
        player.setVolume(50);
        player.resume();
        assertEquals("completion 0", next());
        // Starting at 50 ms, only the second half of the samples, bytes 800 to 1599, is heard.
        assertArrayEquals(Arrays.copyOfRange(pcm, 800, 1600), heard.toByteArray());
        player.stopSync();
        // Stopping sets the position back to 0.
        assertEquals(0, player.getCurrentPosition());
        player.releaseSync();
        assertEquals(-1, player.getDuration()); // released: no player until the next play

        File text = File.createTempFile("text", ".wav");
        Files.write(text.toPath(), "not audio".getBytes());
        // Text saved with a .wav name reports error -1010 instead of playing.
        player.play(new INetPlayer.Builder(text.getPath(), 1, null, 1f));
        assertEquals("error -1010", next());
    }
}
