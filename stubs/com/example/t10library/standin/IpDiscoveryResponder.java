// Stand-in for the IP service of a scanner on the network, a device that is not here: on a UDP port
// it answers each "<$ REQUEST IP ADDR $>" with its network settings ("<$ MAC m IP i MASK k GATEWAY g
// #>") to the asker's address at the reply port, and, every announceMs (0: never), announces them
// to the broadcast address (the ip.broadcast setting) at that port.
package com.example.t10library.standin;

import com.example.t10library.mms_rpc.common.ipservice.IpAddress;

import java.io.Closeable;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class IpDiscoveryResponder implements Closeable {
    private final DatagramSocket _socket;
    private final byte[] _settings;
    private final int _replyPort;
    private volatile boolean _closed;

    /** Listens on a free port below 32768 (the library takes ports as shorts) for requests. */
    public IpDiscoveryResponder(IpAddress device, int replyPort, long announceMs) throws IOException {
        _socket = bindShortPort();
        _replyPort = replyPort;
        _settings = ("<$ MAC " + device.Mac + " IP " + device.Ip + " MASK " + device.Mask + " GATEWAY "
                + device.Gateway + " #>").getBytes(StandardCharsets.UTF_8);
        Thread requests = new Thread(() -> {
            byte[] buf = new byte[2048];
            while (!_closed) {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                try {
                    _socket.receive(request);
                    String text = new String(buf, 0, request.getLength(), StandardCharsets.UTF_8);
                    if (text.equals("<$ REQUEST IP ADDR $>")) {
                        _socket.send(new DatagramPacket(_settings, _settings.length, request.getAddress(), _replyPort));
                    }
                } catch (IOException closed) {
                    return;
                }
            }
        }, "ip-standin");
        requests.setDaemon(true);
        requests.start();
        if (announceMs > 0) {
            Thread announce = new Thread(() -> {
                try {
                    InetAddress broadcast = InetAddress.getByName(System.getProperty("ip.broadcast", "255.255.255.255"));
                    _socket.setBroadcast(true);
                    while (!_closed) {
                        _socket.send(new DatagramPacket(_settings, _settings.length, broadcast, _replyPort));
                        Thread.sleep(announceMs);
                    }
                } catch (IOException | InterruptedException closed) {
                    // stopped
                }
            }, "ip-standin-announce");
            announce.setDaemon(true);
            announce.start();
        }
    }

    public int getPort() {
        return _socket.getLocalPort();
    }

    /** A UDP port below 32768 that was free a moment ago. */
    public static int freeShortPort() throws SocketException {
        try (DatagramSocket socket = bindShortPort()) {
            return socket.getLocalPort();
        }
    }

    private static DatagramSocket bindShortPort() throws SocketException {
        for (int port = 20000 + new Random().nextInt(10000); ; port = port < 32767 ? port + 1 : 20000) {
            try {
                return new DatagramSocket(port);
            } catch (BindException taken) {
                // the next one
            }
        }
    }

    @Override
    public void close() {
        _closed = true;
        _socket.close();
    }
}
