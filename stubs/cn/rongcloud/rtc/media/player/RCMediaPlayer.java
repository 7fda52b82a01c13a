// Stand-in for the RTC SDK's RCMediaPlayer (no registry serves the SDK): the native media player; no decoder here, so preparing reports an unsupported source to the error listener.
package cn.rongcloud.rtc.media.player;

import android.view.Surface;

import java.io.IOException;

public class RCMediaPlayer implements IMediaPlayer {

    /** what: the source can't be played on this host. */
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;

    private String dataSource;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean playing;
    private long position;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnPcmCallbackListener onPcmCallbackListener;

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        this.dataSource = path;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public void setOption(int category, String name, long value) {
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

    public void prepareAsync() {
        if (onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_UNSUPPORTED, 0);
        }
    }

    public void start() {
        playing = dataSource != null;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void reset() {
        stop();
        dataSource = null;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onPcmCallbackListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public MediaInfo getMediaInfo() {
        return null;
    }
}
