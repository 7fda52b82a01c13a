/*
 * Wraps an RCMediaPlayer so that setup, control and queries all run as tasks on one single-thread
 * executor, in the order they were submitted. play queues a task that configures the player,
 * registers PCM, prepared, error and completion callbacks, and calls prepareAsync. The prepared,
 * error and completion callbacks queue their work back onto the same executor before they notify
 * the INetPlayerListener. stopSync, releaseSync, getDuration and getCurrentPosition submit a
 * FutureTask and block the caller up to a fixed timeout. Only the PCM callback checks the listener
 * for null, so setListener is expected to run before play.
 */
package cn.rongcloud.rtc.media.player.api;

import cn.rongcloud.rtc.media.player.IMediaPlayer;
import cn.rongcloud.rtc.media.player.RCMediaPlayer;
import cn.rongcloud.rtc.plugin.player.INetPlayer;
import cn.rongcloud.rtc.utils.ReportUtil;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class ImplNetPlayer implements INetPlayer {
    private static final String TAG = ImplNetPlayer.class.getSimpleName();

    /**
     * Every read and write of mUrlMediaPlayer happens in tasks on this one thread. A stop() called
     * right after play() therefore runs only after play's whole setup task has finished.
     */
    ExecutorService mPlayerThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Created lazily by the first play task and reused by later plays; set to null by releaseSync,
     * which is why the other tasks check it for null.
     */
    private RCMediaPlayer mUrlMediaPlayer;
    INetPlayerListener mINetPlayerListener;
    /**
     * Milliseconds that stopSync and releaseSync block the caller; waitTime bounds getDuration and
     * getCurrentPosition.
     */
    final static int stopWaitTime = 6000;
    final static int waitTime = 3000;
    Object waitOb = new Object();

    /**
     * Fraction set by seekPosition and read only when the next play task configures the player.
     */
    private float position = 0.0f;


    public ImplNetPlayer() {
    }

    @Override
    public void play(final Builder builder, final boolean localPlayer) {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY, "task|url|count",
                "play outthread", builder.getUrl(), builder.getPlayCount());
        mPlayerThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();
                if (mUrlMediaPlayer == null) {
                    ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY, "task",
                            "new player inthread");
                    mUrlMediaPlayer = new RCMediaPlayer();
                }
                // Per-play counter captured by this play's completion callback; -1 means repeat
                // without end.
                final AtomicInteger loopCount = new AtomicInteger(builder.getPlayCount());
                // Stopping and then resetting returns a reused player to an idle state before a
                // new data source is set.
                if (mUrlMediaPlayer.isPlaying()) {
                    mUrlMediaPlayer.stop();
                }
                ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                        "task", "reset inthread");
                mUrlMediaPlayer.reset();
                ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                        "task", "removeListener inthread");

                try {
                    mUrlMediaPlayer.setDataSource(builder.getUrl());
                    mUrlMediaPlayer.setSurface(builder.getSurface());
                    mUrlMediaPlayer.setVolume(builder.getVolume(), builder.getVolume());
                    mUrlMediaPlayer.setOption(4, "pcm-callback-mode", 1L);
                    // Only positive values are applied. For example, 0.25 becomes 250000, and the
                    // int cast drops any fraction below one millionth.
                    if (position != 0.0f && position > 0) {
                        int scaledPosition = (int) (position * 1000000);
                        mUrlMediaPlayer.setOption(4, "seek-at-percentage", scaledPosition);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mUrlMediaPlayer.setOnPcmCallbackListener(new IMediaPlayer.OnPcmCallbackListener() {
                    @Override
                    public int onPcmCallback(IMediaPlayer mp, byte[] buffer, int size, int samplerate, int channels, int audioformat, int playstartrealpts, int playerstartpos) {
                        if (mINetPlayerListener != null) {
                            mINetPlayerListener.onPcm(buffer, 0, size, samplerate, channels, audioformat, playerstartpos);
                        }
                        return 0;
                    }
                });
                mUrlMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(final IMediaPlayer mp) {
                        // Re-posting onto the executor keeps mp.start and the listener calls in
                        // order with any other queued player commands.
                        mPlayerThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                                        "task", "onPrepared addListener");
                                ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                                        "task|time", "onPrepared start",
                                        System.currentTimeMillis() - startTime);
                                cn.rongcloud.rtc.media.player.MediaInfo mediaInfo = mp.getMediaInfo();
                                MediaInfo info = new MediaInfo();
                                // Width and height keep MediaInfo's defaults when the metadata has
                                // no video stream, for example for audio-only sources.
                                if (mediaInfo != null && mediaInfo.mMeta != null && mediaInfo.mMeta.mVideoStream != null) {
                                    info.mWidth = mediaInfo.mMeta.mVideoStream.mWidth;
                                    info.mHeight = mediaInfo.mMeta.mVideoStream.mHeight;
                                }
                                // The listener hears onPrepared before playback starts, and
                                // onPlayReady with the duration after start.
                                mINetPlayerListener.onPrepared(info);
                                mp.start();
                                mINetPlayerListener.onPlayReady(mp.getDuration());
                            }
                        });
                    }
                });
                mUrlMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mp, final int what, int extra) {
                        mPlayerThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                                        "task|time", "onError", System.currentTimeMillis() - startTime);
                                mINetPlayerListener.onError(what);
                            }
                        });
                        // Returns true after queuing the notification; the listener receives the
                        // raw what code.
                        return true;
                    }
                });
                mUrlMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final IMediaPlayer mp) {
                        mPlayerThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Trace for playCount 3: completions decrement to 2, then 1,
                                // restarting each time, and reach 0 without a restart; each value
                                // goes to onCompletion. With -1, every completion restarts and
                                // reports -1. With 0, the first decrement gives -1, which
                                // restarts, and later completions then take this branch.
                                if (-1 == loopCount.get()) {
                                    ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                                            "task|loopcount", "onCompletion start", -1);
                                    mp.start();
                                    mINetPlayerListener.onCompletion(-1);
                                } else {
                                    int count = loopCount.decrementAndGet();
                                    if (count != 0) {
                                        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                                                "task|curcount", "onCompletion start", count);
                                        mp.start();
                                    }
                                    ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY,
                                            "task|curcount", "onCompletion", count);
                                    mINetPlayerListener.onCompletion(count);
                                }
                            }
                        });

                    }
                });
                ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY, "task", "prepareAsync");
                // Does not wait for preparation; playback starts only in the onPrepared task
                // above.
                mUrlMediaPlayer.prepareAsync();
                ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPLAY, "task", "play over");
            }
        });
    }

    @Override
    public void play(Builder builder) {
        // Delegates to the two-argument form with localPlayer set to true.
        play(builder, true);
    }

    @Override
    public void stopSync() {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSTOP, "task", "stopSync outthread");
        // Exceptions from stop, including a null player, are caught inside call and reported as
        // onError(-999). ExecutionException below therefore only sees what escapes that handler.
        FutureTask futureTask = new FutureTask(new Callable() {
            @Override
            public Long call() throws Exception {
                try {
                    mUrlMediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    mINetPlayerListener.onError(-999);
                }
                return null;
            }
        });
        mPlayerThreadExecutor.submit(futureTask);
        try {
            // Waits behind any queued tasks. On timeout or interruption the caller returns anyway
            // and only a log is written; the stop task may still run later.
            futureTask.get(stopWaitTime, TimeUnit.MILLISECONDS);
            ReportUtil.libRes(ReportUtil.TAG.NETPLAYERSTOP, "task", "stopSync over");
        } catch (ExecutionException e) {
            e.printStackTrace();
            ReportUtil.libError(ReportUtil.TAG.NETPLAYERSTOP,
                    "reason", "ExecutionException");
        } catch (TimeoutException e) {
            e.printStackTrace();
            ReportUtil.libError(ReportUtil.TAG.NETPLAYERSTOP,
                    "reason", "time out");
        } catch (InterruptedException e) {
            e.printStackTrace();
            ReportUtil.libError(ReportUtil.TAG.NETPLAYERSTOP,
                    "reason", "time out");
        }
    }

    @Override
    public void releaseSync() {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSTOP,
                "task", "releaseSync outthread");
        // Runs after every earlier queued task, so a pending play setup completes before the
        // release.
        FutureTask futureTask = new FutureTask<>(new Callable() {
            @Override
            public Long call() throws Exception {
                try {
                    mUrlMediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the field makes the next play create a new player and makes the queued
                // stop, pause, resume, seek and setVolume tasks do nothing.
                mUrlMediaPlayer = null;
                return null;
            }
        });
        mPlayerThreadExecutor.submit(futureTask);
        try {
            // As in stopSync, a timeout only logs; the release may finish after this method has
            // returned.
            futureTask.get(stopWaitTime, TimeUnit.MILLISECONDS);
            ReportUtil.libRes(ReportUtil.TAG.NETPLAYERSTOP,
                    "task", "releaseSync over");
        } catch (ExecutionException e) {
            e.printStackTrace();
            ReportUtil.libError(ReportUtil.TAG.NETPLAYERSTOP,
                    "reason", "ExecutionException");
        } catch (TimeoutException e) {
            e.printStackTrace();
            ReportUtil.libError(ReportUtil.TAG.NETPLAYERSTOP,
                    "reason", "time out");
        } catch (InterruptedException e) {
            e.printStackTrace();
            ReportUtil.libError(ReportUtil.TAG.NETPLAYERSTOP,
                    "reason", "time out");
        }
    }

    @Override
    public void stop() {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSTOP,
                "task", "stop outthread");
        // Fire-and-forget: the caller gets no result, and a failure surfaces only through
        // onError(-999).
        mPlayerThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mUrlMediaPlayer != null) {
                    ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSTOP, "task", "stop inthread");
                    try {
                        mUrlMediaPlayer.stop();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mINetPlayerListener.onError(-999);
                    }
                    ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSTOP, "task", "stop over");
                }
            }
        });
    }

    @Override
    public void pause() {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPAUSE,
                "task", "pause outthread");
        // A missing player is skipped silently rather than reported.
        mPlayerThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mUrlMediaPlayer != null) {
                    try {
                        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERPAUSE,
                                "task", "pause inthread");
                        mUrlMediaPlayer.pause();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mINetPlayerListener.onError(-999);
                    }
                }
            }
        });
    }

    @Override
    public void resume() {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERRESUME, "task", "resume outthread");
        // Restarts paused playback through start; errors are reported as onError(-999).
        mPlayerThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mUrlMediaPlayer != null) {
                    try {
                        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERRESUME, "task", "resume outthread");
                        mUrlMediaPlayer.start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mINetPlayerListener.onError(-999);
                    }
                }
            }
        });
    }

    @Override
    public void setVolume(final int volume) {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSETVOLUME, "task", "setVolume outthread");
        mPlayerThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mUrlMediaPlayer != null) {
                    // Converting to float first keeps the division from being integer division.
                    // For example, 50 becomes 0.5 on both channels, while an int 50 / 100 would
                    // give 0. The 0..100 range is not checked.
                    float setVolume = volume;
                    ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSETVOLUME, "task", "setVolume inthread");
                    mUrlMediaPlayer.setVolume(setVolume / 100, setVolume / 100);
                }
            }
        });
    }

    @Override
    public void seek(final long duration) {
        ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSEEK,
                "task", "seek outthread");
        mPlayerThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mUrlMediaPlayer != null) {
                    ReportUtil.libTask(ReportUtil.TAG.NETPLAYERSEEK, "task", "seek inthread");
                    try {
                        // The value is passed straight to seekTo in whatever unit the player uses.
                        mUrlMediaPlayer.seekTo(duration);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mINetPlayerListener.onError(-999);
                    }
                }
            }
        });
    }

    @Override
    public void seekPosition(float position) {
        // Only stored; it affects the next play, not the one already running.
        this.position = position;
    }

    @Override
    public void setListener(INetPlayerListener playerListener) {
        // The callbacks registered in play read this field each time they fire, so a replaced
        // listener receives later events of a playback already in progress.
        this.mINetPlayerListener = playerListener;

    }

    @Override
    public long getDuration() {
        FutureTask<Long> futureTask = new FutureTask<>(new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                // A missing player yields null, which the caller below turns into -1.
                return mUrlMediaPlayer != null ? mUrlMediaPlayer.getDuration() : null;
            }
        });
        mPlayerThreadExecutor.submit(futureTask);
        try {
            Long out = null;
            try {
                // A timeout is caught here so that out stays null and the method returns -1.
                // Execution failure and interruption also return -1, so callers cannot tell these
                // cases apart.
                out = futureTask.get(waitTime, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
            if (out == null) {
                return -1;
            }
            return out;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public long getCurrentPosition() {
        FutureTask<Long> futureTask = new FutureTask<>(new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                // Same pattern as getDuration: -1 stands for no player, a timeout, an interruption
                // or a failed query.
                return mUrlMediaPlayer != null ? mUrlMediaPlayer.getCurrentPosition() : null;
            }
        });
        mPlayerThreadExecutor.submit(futureTask);
        try {
            Long out = null;
            try {
                out = futureTask.get(waitTime, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
            if (out == null) {
                return -1;
            }
            return out;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
    }


}
