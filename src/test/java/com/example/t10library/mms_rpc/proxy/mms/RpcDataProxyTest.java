package com.example.t10library.mms_rpc.proxy.mms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.t10library.mms_rpc.proxy.mms.types.DataPacketType;
import com.example.t10library.mms_rpc.proxy.mms.types.ProxyType;
import com.example.t10library.standin.ScannerDataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/** The raw data stream against the scanner's data port stand-in: images in, files out. */
@RunWith(RobolectricTestRunner.class)
public class RpcDataProxyTest {
    /**
     * Appends come through the proxy's callbacks, so the list must be thread-safe for appends,
     * whatever thread calls back.
     */
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    private final RpcDataProxy.UpdateProcess updates = new RpcDataProxy.UpdateProcess() {
        @Override
        public void update(int process) {
            progress.add(process);
        }

        @Override
        public void errorClose(String des) {
            // Recording -1 puts an error close into the same list, so a test expecting only
            // progress values fails if one happened.
            progress.add(-1);
        }
    };

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content the same on every run for a given size, so a
        // failure can be repeated.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    @Test
    public void anImageSentInSegmentsIsReadWhole() throws Exception {
        // 50,000 bytes in 20 KiB segments arrive as 20,480 + 20,480 + 9,040 bytes, so the proxy
        // must join three reads into one image.
        assertImageArrives(random(50_000), 20 * 1024);
    }

    @Test
    public void aFrameOfMoreThan16MiBIsReadWhole() throws Exception {
        // (16 << 20) + 4096 is 16,781,312 bytes, just past 2^24, sent as a single segment, so its
        // length needs more than 24 bits.
        byte[] image = random((16 << 20) + 4096);
        assertImageArrives(image, image.length);
    }

    private void assertImageArrives(byte[] image, int segment) throws Exception {
        try (ScannerDataServer scanner = new ScannerDataServer(segment)) {
            scanner.image(image);
            RpcDataProxy proxy = new RpcDataProxy("127.0.0.1", scanner.getPort(), ProxyType.READ_PROXY, false, updates, 0);
            // startProxy answers 0 on success; the last test shows -2 when nothing listens.
            assertEquals(0, proxy.startProxy());
            byte[] read = null;
            // popImgbufList gives null until an image is queued, so this polls every 10 ms for up
            // to 10 s and stops at the first non-null buffer.
            for (long end = System.currentTimeMillis() + 10_000; read == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                read = proxy.popImgbufList();
            }
            // The proxy is stopped before the assertion, so a mismatch does not leave it running.
            proxy.stopProxy();
            assertArrayEquals(image, read);
        }
    }

    @Test
    public void anImageAfterACompassHeaderIsRead() throws Exception {
        byte[] image = "a small image".getBytes(StandardCharsets.US_ASCII);
        // Port 0 picks a free port, and a backlog of 1 is enough for the proxy's single
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            RpcDataProxy proxy = new RpcDataProxy("127.0.0.1", server.getLocalPort(), ProxyType.READ_PROXY, false, updates, 0);
            assertEquals(0, proxy.startProxy());
            // startProxy has already connected, so accept returns the proxy's connection from the
            // backlog.
            try (Socket scanner = server.accept()) {
                OutputStream out = scanner.getOutputStream();
                // A compass header goes first, so the image frame does not open the stream and the
                // proxy must get past the header to find it.
                out.write("<@CMPxy".getBytes(StandardCharsets.US_ASCII));
                // Frame layout: 5-byte tag, two single bytes, two little-endian shorts, a 4-byte
                // little-endian payload length, the payload, then a 2-byte trailer. That makes 17
                // bytes plus the payload, 30 bytes for this 13-byte image.
                out.write(ByteBuffer.allocate(17 + image.length).order(ByteOrder.LITTLE_ENDIAN)
                        .put("<@IMG".getBytes(StandardCharsets.US_ASCII)).put((byte) 1).put((byte) 0)
                        .putShort((short) 1).putShort((short) 1).putInt(image.length).put(image)
                        .put("@>".getBytes(StandardCharsets.US_ASCII)).array());
                out.flush();
                byte[] read = null;
                for (long end = System.currentTimeMillis() + 5_000; read == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                    read = proxy.popImgbufList();
                }
                proxy.stopProxy();
                assertArrayEquals(image, read);
            }
        }
    }

    @Test
    public void aFileIsWrittenInChunksAndAnAbsentOneSkipped() throws Exception {
        byte[] update = random(50_000);
        // The temporary directory holds the file to send; absent.db in it is never created.
        File dir = Files.createTempDirectory("data").toFile();
        File file = new File(dir, "update.bin");
        Files.write(file.toPath(), update);
        int port;
        try (ScannerDataServer scanner = new ScannerDataServer(20 * 1024)) {
            port = scanner.getPort();
            RpcDataProxy proxy = new RpcDataProxy("127.0.0.1", port, ProxyType.WRITE_PROXY, false, updates, 0);
            assertEquals(0, proxy.startProxy());
            // The transfer is opened with startTrans after startProxy and before any postFile.
            proxy.startTrans();
            // The missing file is expected to be skipped: it adds no progress value, and only the
            // update file reaches the scanner.
            proxy.postFile(new File(dir, "absent.db").getPath(), DataPacketType.DT_DB_FILE);
            proxy.postFile(file.getPath(), DataPacketType.DT_UPDATE_FILE);
            // Waits up to 10 s for one received file, keyed by its type tag.
            Map.Entry<String, byte[]> sent = scanner.file(10_000);
            proxy.stopProxy();
            assertEquals("UPD", sent.getKey());
            assertArrayEquals(update, sent.getValue());
            // The values follow chunks, not bytes: three chunks of at most 20 KiB give 100·1/3 =
            // 33, 100·2/3 = 66 and 100, while bytes would give 40 after the first 20,480 of
            // 50,000.
            assertEquals(List.of(33, 66, 100), progress);
        }
        // nothing listens there now
        assertEquals(-2, new RpcDataProxy("127.0.0.1", port, ProxyType.WRITE_PROXY, false, updates, 0).startProxy());
    }
}
