/*
 * Robolectric tests for three image-player helpers: ImagePlayConfigurer moving a finished blend
 * onto the player, ResourceReleaseTask tearing a view down, and SelfieAssetListener setting and
 * clearing an asset's selfie flag. Each test builds a real player view on the Robolectric
 * application and sets its fields directly, then checks what the helper left behind. In the
 * release test part of the work is posted, so the main looper is drained before the final check.
 */
package player.image.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.ui.player.image.IPlayImageParams;
import com.melsatra.insta360.basemedia.ui.player.image.ImagePlayerView;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;
import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.sdkmedia.player.image.InstaImagePlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.http.url.HttpWork;
import app.player.image.ResourceReleaseTask;
import app.player.image.SelfieAssetListener;

@RunWith(RobolectricTestRunner.class)
public class ImagePlayerHelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A minimal IPlayImageParams whose render model type can be read back and overwritten, so the
     * test can see what the configurer writes into the player's current play params.
     */
    private static IPlayImageParams playParams(int renderModelType) {
        return new IPlayImageParams() {
            int type = renderModelType;

            public int getRenderModelType() {
                return type;
            }

            public void setRenderModelType(int renderModelType) {
                type = renderModelType;
            }
        };
    }

    @Test
    public void aFinishedBlendIsPlayedUnstabilizedWithItsRenderModelOnlyIfStillShown() {
        InstaImagePlayerView player = new InstaImagePlayerView(RuntimeEnvironment.getApplication());
        SimpleImageParams shown = new SimpleImageParams(new HttpWork("", new String[]{"/card/a.insp"}));
        SimpleImageParams earlier = new SimpleImageParams(new HttpWork("", new String[]{"/card/b.insp"}));
        // The configurer compares its own params with the view's mImageParams, so only `shown`
        // counts as the image on screen.
        player.imagePlayerView.mImageParams = shown;
        player.imagePlayerView.mPlayImageParams = playParams(2);

        // A blend for params that are no longer shown changes nothing: the play URL stays the card
        // path and the render model stays 2.
        new ImagePlayConfigurer(player, earlier).onBlendFinished("/cache/b.jpg");
        assertEquals("/card/b.insp", earlier.getUrlsForPlay());
        assertEquals(2, player.imagePlayerView.getPlayImageParams().getRenderModelType());

        // For the shown params the cached blend becomes the play URL, stabilization is turned off
        // (stab type -1), and render model 2 becomes 3.
        new ImagePlayConfigurer(player, shown).onBlendFinished("/cache/a.jpg");
        assertEquals("/cache/a.jpg", shown.getUrlsForPlay());
        assertEquals(-1, shown.getStabType());
        assertEquals(3, player.imagePlayerView.getPlayImageParams().getRenderModelType());

        // The new model depends on the old one: starting from 11, the configurer writes 20, so
        // both mappings are pinned here.
        player.imagePlayerView.mPlayImageParams = playParams(11);
        new ImagePlayConfigurer(player, shown).onBlendFinished("/cache/a.jpg");
        assertEquals(20, player.imagePlayerView.getPlayImageParams().getRenderModelType());
    }

    @Test
    public void releaseTellsTheListenerFirstAndThenLetsThePlayGo() {
        ImagePlayerView view = new ImagePlayerView(RuntimeEnvironment.getApplication());
        // Attaching the view to an activity window lets it post to the main looper, which the
        // release needs for its second step.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        view.mPlayImageParams = playParams(3);
        List<String> heard = new ArrayList<>();
        view.mPlayerViewListener = new IBasePlayerViewListener() {
            public void onFail(int errorCode, String viewName, String errorMessage) {
                heard.add(errorCode + " " + viewName + " " + errorMessage);
            }

            public void onFirstFrameRender() {
            }
        };
        // run() tells the listener about the release right away with code -10001. The clearing of
        // the play params is posted, so they are still set on the next line.
        new ResourceReleaseTask(view).run();
        assertEquals(List.of("-10001 ImagePlayerView terminated by work reference releasable"), heard);
        assertNotNull(view.getPlayImageParams());
        // Draining the main looper runs the posted step, after which the play params are null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getPlayImageParams());
    }

    @Test
    public void anImagesSelfieStateIsAppliedAndRestored() throws Exception {
        Asset asset = new Asset(tmp.newFile("a.insp").getPath());
        SimpleImageParams params = new SimpleImageParams(new HttpWork("", new String[]{"/card/a.insp"}));
        params.setSelfie(true);
        SelfieAssetListener listener = new SelfieAssetListener(params);
        // apply copies the params' selfie flag (true here) onto the asset, and restore sets the
        // asset back to not-selfie.
        listener.apply(asset);
        assertTrue("the image's own selfie state is played", AssetUtils.isSelfie(asset));
        listener.restore(asset);
        assertFalse(AssetUtils.isSelfie(asset));
    }
}
