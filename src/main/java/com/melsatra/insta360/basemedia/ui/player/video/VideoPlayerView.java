/*
 * A frame layout holding a video player's state in public fields that static helpers read and
 * write: the play id, the loading, initialized and prepared flags, the listeners, the params and
 * the memory permit. A play goes through loadVideoInfo and then startPlay, which marks it
 * prepared. destroyResources clears that flag and, when asked, returns the permit registered under
 * the current play id.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.permit.PermitClient;
import player.video.helper.HeadTrackerSource;

/**
 * The SDK's video player view; here only what the head tracker and the view's helpers (player/video/helper) read
 * of it. No renderer draws here: a play is ready as soon as it starts.
 */
public class VideoPlayerView extends FrameLayout {

    public static final MediaLogger LOGGER = MediaLogger.getLogger(VideoPlayerView.class);

    /**
     * Copy-on-write, so listeners can be added or removed while others are being notified without
     * a concurrent modification error.
     */
    public final List<IVideoPlayerViewListener> mVideoPlayerViewListeners = new CopyOnWriteArrayList<>();
    public IBasePlayerViewListener mPlayerViewListener;
    public HeadTrackerSource mVideoParams;
    public List<Integer> mPlayIndexes = new ArrayList<>();
    public final View mPowerPanoView;
    /**
     * Stays -1 until a play is given an id; isPlayIdMismatched compares against it, so callbacks
     * carrying any other id can be told apart.
     */
    public int mCurrentPlayId = -1;
    public boolean mLoading;
    public boolean mInitialized;
    public boolean mPrepared;
    public PermitClient mPermitClient;

    public VideoPlayerView(Context context) {
        super(context);
        mPowerPanoView = new View(context);
        addView(mPowerPanoView);
    }

    /** The screen's rotation in degrees (0, 90, 180, 270), which the head tracker turns its view by. */
    public int getHeadTrackerOrientation() {
        // Reads the default display's rotation on each call, so the result follows the screen as
        // it turns.
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Maps Surface.ROTATION_* to degrees; for example, ROTATION_270 gives 270, while
        // ROTATION_0 and any other value give 0.
        return rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public static boolean isPlayIdMismatched(VideoPlayerView view, int playId) {
        return view.mCurrentPlayId != playId;
    }

    public static void setLoading(VideoPlayerView view, boolean loading) {
        view.mLoading = loading;
    }

    public static void initialize(VideoPlayerView view) {
        view.mInitialized = true;
    }

    /**
     * Loads the play's video info: the engine parses each file of the play. 0, or -1 when one can't be parsed.
     */
    public static int loadVideoInfo(VideoPlayerView view, int playId, HeadTrackerSource source, IPlayVideoParams params,
                                    List sourceList, List pathList, List trackList) {
        // Stops at the first Asset that fails to parse; entries that are not Asset instances are
        // skipped, and an empty list gives 0.
        for (Object asset : sourceList) {
            if (asset instanceof Asset && !((Asset) asset).parse()) {
                return -1;
            }
        }
        return 0;
    }

    public static void startPlay(VideoPlayerView view, int playId) {
        view.mPrepared = true;
    }

    public void onVideoInfoReady() {
        mLoading = false;
    }

    /** Stops the play; with releasePermit its memory permit is given back too. */
    public void destroyResources(boolean releasePermit) {
        mPrepared = false;
        if (releasePermit && mPermitClient != null) {
            // The permit is unregistered under mCurrentPlayId, so this call must come before the
            // id moves on to another play; the client is then dropped, so a second call does
            // nothing.
            mPermitClient.unregister(mCurrentPlayId);
            mPermitClient = null;
        }
    }
}
