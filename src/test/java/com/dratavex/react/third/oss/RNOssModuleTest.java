/*
 * Drives RNOssModule through the React bridge against a local OssServer on a free loopback port.
 * Each test checks what lands in the server's bucket, how the call's promise settles and which
 * progress events reach the JavaScript side. Each test builds a config pointing at the server,
 * writes seeded random bytes to a temporary file and calls uploadFile. Promises are turned into
 * CompletableFutures so results can be awaited with a timeout. A listener registered in start
 * records every JavaScript module call into events, which the tests inspect after the promise
 * settles.
 */
package com.dratavex.react.third.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.gardevik.bim.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.oss.OssServer;

@RunWith(RobolectricTestRunner.class)
public class RNOssModuleTest {
    /**
     * The object key used by every config; tests look it up in the server's bucket to see whether
     * an upload stored anything.
     */
    private static final String KEY = "scans/cloud.bin";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private OssServer server;
    private ReactContext context;
    private RNOssModule oss;
    /**
     * A copy-on-write list, because the listener adds to it from the thread emitting progress
     * while the test thread reads it.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which config reads back through server.port().
        server = new OssServer(0, tmp.newFolder("oss"));
        server.start();
        ReactInstanceManager manager = MainApplication.instance.getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        // Read right after creation is requested, so the tests rely on the context being ready at
        // this point.
        context = manager.getCurrentReactContext();
        // Each entry is the args array of one call: index 0 is the event name and index 1 its
        // payload map, as the assertions below read them.
        context.addJSModuleCallListener((module, method, args) -> events.add(args));
        oss = context.getNativeModule(RNOssModule.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void uploadStoresTheFileAndReportsProgress() throws Exception {
        byte[] data = data(600 * 1024);
        File file = file(data);
        CompletableFuture<Object> result = new CompletableFuture<>();

        oss.uploadFile(file.getPath(), config(), promise(result));

        ReadableMap done = (ReadableMap) result.get(60, TimeUnit.SECONDS);
        // The expected md5 is the Base64 of the raw MD5 digest, not hex, because that is the form
        // the module reports.
        String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data));
        assertEquals(file.getPath(), done.getString("filePath"));
        assertEquals(md5, done.getString("md5"));
        assertEquals(KEY, done.getString("objectKey"));
        assertArrayEquals(data, Files.readAllBytes(server.object("bucket", KEY).toPath()));
        assertFalse(events.isEmpty());
        Object[] last = events.get(events.size() - 1);
        assertEquals("ossUploadProgress", last[0]);
        // The final event carries the percentage as the string "100", not as a number.
        assertEquals("100", ((ReadableMap) last[1]).getString("transferPercentage"));
        assertEquals(md5, ((ReadableMap) last[1]).getString("md5"));
    }

    @Test
    public void uploadTakesStaticCredentialsFromTheConfigWithoutUrl() throws Exception {
        byte[] data = data(300 * 1024);
        JavaOnlyMap config = config();
        // A null url removes the STS endpoint, so the upload can succeed only with the keys, token
        // and expiration put in below.
        config.putNull("url");
        config.putString("accessKeyId", "id");
        config.putString("accessKeySecret", "secret");
        config.putString("securityToken", "token");
        config.putString("expiration", "2099-01-01T00:00:00Z");
        CompletableFuture<Object> result = new CompletableFuture<>();

        oss.uploadFile(file(data).getPath(), config, promise(result));

        assertEquals(KEY, ((ReadableMap) result.get(60, TimeUnit.SECONDS)).getString("objectKey"));
        assertArrayEquals(data, Files.readAllBytes(server.object("bucket", KEY).toPath()));
    }

    @Test
    public void cancelStopsAnUploadInProgress() throws Exception {
        File file = file(data(600 * 1024));
        CountDownLatch progressing = new CountDownLatch(1);
        CountDownLatch cancelled = new CountDownLatch(1);
        // the first progress event holds the upload until the module thread has sent the cancel
        context.addJSModuleCallListener((module, method, args) -> {
            if (progressing.getCount() > 0) {
                progressing.countDown();
                await(cancelled);
            }
        });
        CompletableFuture<Object> result = new CompletableFuture<>();
        CompletableFuture<Object> cancel = new CompletableFuture<>();

        oss.uploadFile(file.getPath(), config(), promise(result));
        assertTrue(progressing.await(60, TimeUnit.SECONDS));
        // This is sent while the first progress listener still blocks the upload, so the cancel is
        // sure to reach a transfer that has already started.
        oss.cancelUploadFile(file.getPath(), promise(cancel));
        cancelled.countDown();

        // The cancel promise resolves with no argument, which promise() turns into null.
        assertNull(cancel.get(5, TimeUnit.SECONDS));
        // handle turns either outcome into a string, so an unexpected resolve shows up in the
        // assertion message instead of throwing from get.
        Object rejected = result.handle((value, error) -> error == null ? "resolved " + value : error.getMessage()).get(60, TimeUnit.SECONDS);
        assertTrue(String.valueOf(rejected), String.valueOf(rejected).contains("E_RNOss_ERROR"));
        assertFalse(server.object("bucket", KEY).exists());
    }

    @Test
    public void missingFileIsRejected() throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();

        oss.uploadFile(new File(tmp.getRoot(), "missing.bin").getPath(), config(), promise(result));

        // Checked without waiting, because a missing file must reject the promise before
        // uploadFile returns.
        assertTrue(result.isCompletedExceptionally());
        assertTrue(events.isEmpty());
        assertFalse(server.object("bucket", KEY).exists());
    }

    private JavaOnlyMap config() {
        JavaOnlyMap config = new JavaOnlyMap();
        config.putString("endpoint", "http://127.0.0.1:" + server.port());
        config.putString("url", "http://127.0.0.1:" + server.port() + "/sts");
        config.putString("tenantId", "1");
        config.putString("token", "token");
        config.putString("bucketName", "bucket");
        config.putString("objectKey", KEY);
        return config;
    }

    private static byte[] data(int size) {
        byte[] data = new byte[size];
        // Seeded by the size, so equal sizes always give the same bytes and a failing run can be
        // repeated.
        new Random(size).nextBytes(data);
        return data;
    }

    private File file(byte[] data) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), data);
        return file;
    }

    /** A promise settling the future: resolved with the value, rejected with the {code, message} map as text. */
    private static PromiseImpl promise(CompletableFuture<Object> future) {
        // A resolve with no arguments completes the future with null, which the cancel test's
        // assertNull depends on. A rejection is wrapped in a plain Exception so its text can be
        // searched for the error code.
        return new PromiseImpl(args -> future.complete(args.length > 0 ? args[0] : null),
                args -> future.completeExceptionally(new Exception(((ReadableMap) args[0]).toHashMap().toString())));
    }

    private static void await(CountDownLatch latch) {
        try {
            // Bounded to 10 s so a cancel that never arrives cannot hold the upload thread
            // forever. If the wait is interrupted, the interrupt flag is set again.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
