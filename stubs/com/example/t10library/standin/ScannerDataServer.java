// Stand-in for the T10 scanner's data port, a device that is not here: the raw TCP stream that
// RpcDataProxy reads images from and writes files to, on a loopback port, one client at a time.
// To the client it sends each image handed to image() as "<@IMG" frames of at most segment bytes
// (pixel type, segment flag, part, part count, length, bytes, "@>"), and a "<@NOP@>" keep-alive
// each second with nothing to send. From the client it puts the "<@DB" and "<@UPD" chunks (part,
// part count, length, bytes, "@>") back together into whole files, and skips its keep-alives.
package com.example.t10library.standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ScannerDataServer implements Closeable {
    private final ServerSocket _listen;
    private final int _segment;
    private final BlockingQueue<byte[]> _images = new LinkedBlockingQueue<>();
    private final BlockingQueue<Map.Entry<String, byte[]>> _files = new LinkedBlockingQueue<>();
    private volatile boolean _closed;
    private byte _imageCount;

    /** Listens on a free loopback port; images go out in frames of at most segment bytes. */
    public ScannerDataServer(int segment) throws IOException {
        _segment = segment;
        _listen = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!_closed) {
                try {
                    Socket client = _listen.accept();
                    Thread in = new Thread(() -> receive(client), "t10-data-standin-in");
                    in.setDaemon(true);
                    in.start();
                    send(client);
                } catch (IOException closed) {
                    return;
                }
            }
        }, "t10-data-standin");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return _listen.getLocalPort();
    }

    /** Queues an image for the client. */
    public void image(byte[] image) {
        _images.add(image);
    }

    /** The next file that a client sent whole, as its kind ("DB" or "UPD") and bytes; null if none came in time. */
    public Map.Entry<String, byte[]> file(long timeoutMs) throws InterruptedException {
        return _files.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void send(Socket client) {
        try {
            OutputStream out = client.getOutputStream();
            while (!client.isClosed() && !_closed) {
                byte[] image = _images.poll(1, TimeUnit.SECONDS);
                if (image == null) {
                    out.write("<@NOP@>".getBytes(StandardCharsets.US_ASCII));
                    continue;
                }
                int total = Math.max(1, (image.length + _segment - 1) / _segment);
                ++_imageCount;
                for (int part = 1; part <= total; part++) {
                    int from = (part - 1) * _segment, len = Math.min(_segment, image.length - from);
                    out.write(ByteBuffer.allocate(17 + len).order(ByteOrder.LITTLE_ENDIAN)
                            .put("<@IMG".getBytes(StandardCharsets.US_ASCII)).put(_imageCount)
                            .put((byte) (part < total ? 1 : 0)).putShort((short) part).putShort((short) total)
                            .putInt(len).put(image, from, len).put("@>".getBytes(StandardCharsets.US_ASCII)).array());
                }
                out.flush();
            }
        } catch (IOException | InterruptedException gone) {
            // the client went away
        }
    }

    private void receive(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            while (!_closed) {
                String tag = text(in, 3);
                if (tag.equals("<@N") && text(in, 4).equals("OP@>")) {
                    continue;
                }
                String kind = tag.equals("<@D") ? "DB" : tag.equals("<@U") ? "UPD" : "";
                if (kind.isEmpty() || !text(in, kind.length() - 1).equals(kind.substring(1))) {
                    return; // not a frame of this port
                }
                int part = Short.toUnsignedInt(Short.reverseBytes(in.readShort()));
                int total = Short.toUnsignedInt(Short.reverseBytes(in.readShort()));
                byte[] chunk = new byte[(int) Long.reverseBytes(in.readLong())];
                in.readFully(chunk);
                if (!text(in, 2).equals("@>")) {
                    return;
                }
                if (part == 1) {
                    file.reset();
                }
                file.write(chunk);
                if (part == total) {
                    _files.add(new AbstractMap.SimpleEntry<>(kind, file.toByteArray()));
                }
            }
        } catch (IOException gone) {
            // the client went away
        }
    }

    private static String text(DataInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return new String(b, StandardCharsets.US_ASCII);
    }

    @Override
    public void close() throws IOException {
        _closed = true;
        _listen.close();
    }
}
