/*
 * Drives RpcLDProxy against a LadybugCameraServer on loopback, which is started before each test.
 * The proxy is built from the Ladybug host in MmsSettings, and its state, query and image
 * callbacks append to lists that the tests read. Commands return a result code, and the answer a
 * query fetches is already in answers when the call returns, so last() reads it right away. Images
 * come in on a second port on the proxy's own threads, so those checks poll with until. Each test
 * connects first, and the proxy is stopped before the camera is closed.
 */
package com.example.t10library.mms_rpc.proxy.ladybug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.t10library.common.MmsSettings;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_AcquisitionInfo;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Exposure;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_JpegImage;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_State;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_StartImageStreamRq.ImageType;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_StateValue;
import com.example.t10library.mms_rpc.proxy.ladybug.RpcLDProxy.StartResult;
import com.example.t10library.standin.LadybugCameraServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RpcLDProxyTest {
    /**
     * The camera reports 1 GiB of disk, and the state test expects free space to drop by exactly
     * the bytes recorded.
     */
    private static final long DISK = 1L << 30;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LadybugCameraServer camera;
    private RpcLDProxy proxy;
    /**
     * Vector, because the proxy's threads append to these lists while the test thread reads them.
     */
    private final List<LD_StateValue> states = new Vector<>();
    private final List<Base> answers = new Vector<>();
    private final List<LD_JpegImage> images = new Vector<>();

    @Before
    public void startCamera() throws Exception {
        camera = new LadybugCameraServer(DISK, 20);
        // Set before the settings load, so getLadybugIp below yields loopback and the proxy
        // reaches this camera.
        System.setProperty("ladybug.host", "127.0.0.1");
        MmsSettings settings = MmsSettings.getInstance();
        // Loads from a fresh temporary path rather than the app's config file.
        settings.load(new File(tmp.getRoot(), "config.properties").getPath());
        proxy = proxy(settings.getLadybugIp());
    }

    @After
    public void stopCamera() {
        proxy.stopProxy();
        camera.close();
    }

    private RpcLDProxy proxy(String host) {
        RpcLDProxy p = new RpcLDProxy(host, camera.getRpcPort(), camera.getImagePort());
        // The callback receives the raw state byte, which is converted here so tests compare
        // LD_StateValue constants.
        p.setOnState(s -> states.add(LadybugState.byteToState(s.LdState)));
        p.setOnQuery(answers::add);
        p.setOnImage(images::add);
        return p;
    }

    private void connect() throws InterruptedException {
        // startProxy returns once the RPC side is accepted, but the proxy counts as running only a
        // little later, so connect waits for that first.
        assertEquals(StartResult.SR_RPC_ACCEPTED, proxy.startProxy(false));
        until(proxy::isRunning);
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.connect());
    }

    /** Waits until the condition holds (10 s at most): the proxy's threads work on their own. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    private Base last() {
        return answers.get(answers.size() - 1);
    }

    /**
     * ImageIO.write returns false when no jpg writer is available, and the assertion turns that
     * into a failure instead of an empty image.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(width / 2, height / 2, 0xFF8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(ImageIO.write(image, "jpg", out));
        return out.toByteArray();
    }

    @Test
    public void connectReachesTheCameraAtItsSetting() throws Exception {
        connect();
        assertTrue(proxy.isRunning());
        until(proxy::isRecievingImage);
        // states.get(0) is the first state ever reported, so LOOPING must arrive before any other.
        assertEquals(LD_StateValue.LOOPING, states.get(0));
    }

    @Test
    public void aSecondClientIsRefusedAndTheFirstKeepsTheCamera() throws Exception {
        connect();
        // Same camera ports. The camera keeps its one client, so this second proxy is turned away
        // and its commands fail while the first still gets answers.
        RpcLDProxy other = proxy("127.0.0.1");
        assertEquals(StartResult.SR_RPC_REJECTED, other.startProxy(false));
        assertEquals(RpcProxyResult.RPR_FAILED, other.startRecord("p"));
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.queryState());
        other.stopProxy();

        // With nothing listening the connection fails outright, which startProxy reports as
        // SR_RPC_ERROR instead of SR_RPC_REJECTED.
        camera.close(); // nothing listens
        assertEquals(StartResult.SR_RPC_ERROR, other.startProxy(false));
    }

    @Test
    public void recordStartsAndStops() throws Exception {
        connect();
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.startRecord("site1"));
        assertEquals("site1", camera.project());
        assertEquals(LD_StateValue.RECORDING, states.get(states.size() - 1));
        // A second start while recording is refused as wrong state, and so is a second stop after
        // the return to LOOPING.
        assertEquals(RpcProxyResult.RPR_WRONG_STATE, proxy.startRecord("site2"));
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.stopRecord());
        assertEquals(LD_StateValue.LOOPING, states.get(states.size() - 1));
        assertEquals(RpcProxyResult.RPR_WRONG_STATE, proxy.stopRecord());
    }

    @Test
    public void exposureIsSetAndQueried() throws Exception {
        connect();
        LD_Exposure set = new LD_Exposure();
        set.Mode = 1;
        set.ShutterRange = 2;
        set.Shutter = 12.5f;
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.setExposure(set));
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.queryExposure());
        LD_Exposure got = (LD_Exposure) last();
        assertEquals(1, got.Mode);
        assertEquals(2, got.ShutterRange);
        assertEquals(12.5f, got.Shutter, 0f);
    }

    @Test
    public void stateAndAcquisitionInfoTellTheRecording() throws Exception {
        connect();
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.startRecord("site1"));
        // Two frames of known size: 2 images and a file size of a.length + b.length are expected,
        // and free disk becomes DISK minus that same sum.
        byte[] a = jpeg(64, 32), b = jpeg(32, 32);
        camera.frame(a, 64, 32);
        camera.frame(b, 32, 32);
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.queryAcquisitionInfo());
        LD_AcquisitionInfo info = (LD_AcquisitionInfo) last();
        assertEquals(2, info.ImageCnt);
        assertEquals(a.length + b.length, info.ImageFileSize);
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.queryState());
        LD_State state = (LD_State) last();
        assertEquals(LD_StateValue.RECORDING, LadybugState.byteToState(state.LdState));
        assertEquals(DISK - a.length - b.length, state.DiskAvailable);
    }

    @Test
    public void imageStreamDeliversFramesUntilStopped() throws Exception {
        connect();
        byte[] frame = jpeg(120, 60);
        // frame returns false until startImageStream is called, so frames go out only while the
        // stream runs, and the final false shows that stopImageStream ended it.
        assertFalse(camera.frame(frame, 120, 60));
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.startImageStream(ImageType.PANO));
        assertTrue(camera.frame(frame, 120, 60));
        assertTrue(camera.frame(frame, 120, 60));
        until(() -> images.size() == 2);
        LD_JpegImage got = images.get(1);
        assertEquals(100, got.Type);
        assertEquals(120, got.Width);
        assertArrayEquals(frame, got.Image);
        // Decoding the received bytes shows they still form a JPEG of the height that was sent.
        assertEquals(60, ImageIO.read(new ByteArrayInputStream(got.Image)).getHeight());
        byte[] large = new byte[100_000]; // more than a two-byte length can tell
        // A fixed seed gives the same bytes every run. These bytes are not a valid JPEG, so this
        // frame checks transport only, not decoding.
        new Random(1).nextBytes(large);
        assertTrue(camera.frame(large, 640, 320));
        until(() -> images.size() == 3);
        assertArrayEquals(large, images.get(2).Image);
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.stopImageStream());
        assertFalse(camera.frame(frame, 120, 60));
    }

    @Test
    public void shutdownTurnsTheCameraOff() throws Exception {
        connect();
        assertEquals(RpcProxyResult.RPR_SUCCESS, proxy.shutdown());
        // After shutdown the last state is UNCONNECTED, and a command that needs a running camera
        // returns wrong state.
        assertEquals(LD_StateValue.UNCONNECTED, states.get(states.size() - 1));
        assertEquals(RpcProxyResult.RPR_WRONG_STATE, proxy.startImageStream(ImageType.PANO));
    }
}
