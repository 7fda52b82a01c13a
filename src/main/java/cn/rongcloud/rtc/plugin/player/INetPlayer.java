/*
 * Defines a network player plugin. A caller hands play a Builder holding the url, play count,
 * surface and volume, steers playback with stop, pause, resume and seek, and hears back through
 * the listener passed to setListener.
 */
package cn.rongcloud.rtc.plugin.player;

import android.view.Surface;

/** A network media player plugin: plays a URL a number of times and reports through its listener. */
public interface INetPlayer {

    void play(Builder builder, boolean localPlayer);

    void play(Builder builder);

    void stopSync();

    void releaseSync();

    void stop();

    void pause();

    void resume();

    /** Volume from 0 to 100. */
    void setVolume(int volume);

    void seek(long duration);

    /** Start position for the next play, as a fraction of the duration. */
    void seekPosition(float position);

    void setListener(INetPlayerListener playerListener);

    long getDuration();

    long getCurrentPosition();

    /** What to play: the URL, how often (-1 loops forever), where to show the video and how loud. */
    class Builder {
        /**
         * The fields are final and have only getters, so a Builder cannot change after it is made.
         */
        private final String url;
        private final int playCount;
        private final Surface surface;
        /**
         * Volume is a float here, while setVolume takes an int.
         */
        private final float volume;

        public Builder(String url, int playCount, Surface surface, float volume) {
            this.url = url;
            this.playCount = playCount;
            this.surface = surface;
            this.volume = volume;
        }

        public String getUrl() {
            return url;
        }

        public int getPlayCount() {
            return playCount;
        }

        public Surface getSurface() {
            return surface;
        }

        public float getVolume() {
            return volume;
        }
    }

    interface INetPlayerListener {
        void onPrepared(MediaInfo info);

        void onPlayReady(long duration);

        /** remaining plays, or -1 when looping forever */
        void onCompletion(int count);

        void onError(int what);

        /**
         * Hands over raw audio: size entries of buffer starting at offset, described by the sample
         * rate, channel count and audio format.
         */
        void onPcm(byte[] buffer, int offset, int size, int sampleRate, int channels, int audioFormat, int position);
    }

    class MediaInfo {
        public int mWidth;
        public int mHeight;
    }
}
