/*
 * Checks that a TcpReader read ends in an exception instead of hanging, in two ways. One is a
 * cancel issued through an MmsRSPacketReader wrapped around it. The other is a peer that closes
 * its end of the connection. In the first test the socket is never opened, so only the cancel can
 * end the read.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.t10library.mms_core.net.TcpSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketException;

@RunWith(RobolectricTestRunner.class)
public class TcpReaderTest {
    @Test
    public void cancelReadBreaksTheRead() {
        TcpReader tcp = new TcpReader(new TcpSocket("127.0.0.1", 6886));
        // The cancel comes before the read starts and still counts: the read that follows throws
        // InterruptedException.
        new MmsRSPacketReader(tcp).cancelRead();
        try {
            tcp.read(10);
            fail("read went on");
        } catch (Exception e) {
            assertTrue(e instanceof InterruptedException);
        }
    }

    @Test
    public void aPeerThatClosesIsReportedClosed() throws Exception {
        // Port 0 picks a free port on loopback. accept followed by close makes the peer hang up
        // before it sends any byte.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpSocket sock = new TcpSocket("127.0.0.1", server.getLocalPort());
            sock.open();
            server.accept().close();
            try {
                new TcpReader(sock).read(10);
                fail("read went on");
            } catch (Exception e) {
                // A closed peer must surface as SocketException, not as a normal return from read.
                assertTrue(e.toString(), e instanceof SocketException);
            }
        }
    }
}
