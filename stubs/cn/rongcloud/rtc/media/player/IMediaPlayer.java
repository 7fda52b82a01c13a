// Stand-in for the RTC SDK's IMediaPlayer (no registry serves the SDK).
package cn.rongcloud.rtc.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnPcmCallbackListener {
        int onPcmCallback(IMediaPlayer mp, byte[] buffer, int size, int sampleRate, int channels, int audioFormat,
                          int playStartRealPts, int playerStartPos);
    }

    void start();

    long getDuration();

    MediaInfo getMediaInfo();
}
