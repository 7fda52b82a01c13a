/*
 * Runs IP discovery against an IpDiscoveryResponder on loopback. The passive path sends a request
 * and collects answers on a reply port. The active path listens for announcements that the
 * responder sends on its own. device() sets ip.broadcast before anything is sent and returns the
 * fields the replies are checked against.
 */
package com.example.t10library.mms_rpc.common.ipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.example.t10library.standin.IpDiscoveryResponder;

import org.junit.Test;

import java.util.Vector;

/** IP discovery against the scanner's IP service stand-in, with ip.broadcast pointed at loopback. */
public class IpServiceTest {
    private static IpAddress device() {
        System.setProperty("ip.broadcast", "127.0.0.1");
        IpAddress device = new IpAddress();
        device.Mac = "00:1a:2b:3c:4d:5e";
        device.Ip = "127.0.0.1";
        device.Mask = "255.0.0.0";
        device.Gateway = "127.0.0.254";
        return device;
    }

    @Test
    public void aBroadcastRequestIsAnsweredEachTime() throws Exception {
        // The reply port is passed as a short below, so it must fit in one; freeShortPort supplies
        // such a port.
        int replyPort = IpDiscoveryResponder.freeShortPort();
        try (IpDiscoveryResponder scanner = new IpDiscoveryResponder(device(), replyPort, 0)) {
            for (int i = 0; i < 2; i++) { // the reply port is free again for the next request
                Vector<IpAddress> found = IpServicePassive.RequestIpAddr(400, (short) scanner.getPort(), (short) replyPort);
                assertEquals(1, found.size());
                assertEquals("00:1a:2b:3c:4d:5e", found.get(0).Mac);
                assertEquals("127.0.0.1", found.get(0).Ip);
                assertEquals("255.0.0.0", found.get(0).Mask);
                assertEquals("127.0.0.254", found.get(0).Gateway);
            }
        }
    }

    @Test
    public void announcementsAreCollectedAndOtherMessagesSkipped() throws Exception {
        int port = IpDiscoveryResponder.freeShortPort();
        try (IpDiscoveryResponder scanner = new IpDiscoveryResponder(device(), port, 50)) {
            // Collects whatever announcements arrive in the wait, which is why the check is for
            // non-empty rather than exactly one.
            Vector<IpAddress> found = IpServiceActive.getIpAddress(400, port);
            assertFalse(found.isEmpty());
            assertEquals("127.0.0.1", found.get(0).Ip);
        }
        // The request text itself parses to null, which is how a message that is not an address
        // reply is told apart.
        assertNull(JNIUtils.ParseIpAddrMsg("<$ REQUEST IP ADDR $>".getBytes()));
    }
}
