/*
 * Asks devices for their addresses. It binds a listening UDP socket to port, broadcasts one fixed
 * request string to local_port from a separate short-lived socket, then collects replies on the
 * listener until the ElapsedTimer passes timeout. Each non-empty reply goes through
 * ParseIp.ParseIpAddrMsg, and accepted ones are returned in arrival order. Because the listener is
 * bound before the request goes out, quick replies are not lost.
 */
package com.example.t10library.mms_rpc.common.ipservice;

import com.example.t10library.mms_core.debug.ElapsedTimer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Vector;

public class IpServicePassive {

    public static Vector<IpAddress> RequestIpAddr(int timeout, short local_port, short port) {
        Vector<IpAddress> ips = new Vector<>();

        DatagramSocket clientSocket;
        try {
            // If the port cannot be bound, an empty list is returned and no request is sent; a
            // short port above 32767 arrives negative and fails here the same way.
            clientSocket = new DatagramSocket(port);
            clientSocket.setSoTimeout(100);
        } catch (Exception e1) {
            return ips;
        }

        try {
            // The target can be overridden with the ip.broadcast system property; any failure
            // while sending, such as a negative local_port, is printed and listening still goes
            // ahead.
            InetAddress address = InetAddress.getByName(System.getProperty("ip.broadcast", "255.255.255.255"));
            DatagramSocket csocket = new DatagramSocket();
            csocket.setBroadcast(true);
            csocket.setSoTimeout(1500);
            String reqMsg = "<$ REQUEST IP ADDR $>";
            byte[] msgData = reqMsg.getBytes("UTF-8");
            DatagramPacket packet = new DatagramPacket(msgData, msgData.length, address, local_port);
            csocket.send(packet);
            csocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int BUF_SIZE = 2048;
        byte[] buf = new byte[BUF_SIZE];
        ElapsedTimer timer = new ElapsedTimer();
        while (timer.elapsed() < timeout) {
            try {
                Arrays.fill(buf, (byte) 0);
                DatagramPacket pack = new DatagramPacket(buf, BUF_SIZE);
                clientSocket.receive(pack);
                int sock_len = pack.getLength();
                if (sock_len > 0) {
                    final byte[] data = new byte[sock_len];
                    System.arraycopy(buf, 0, data, 0, sock_len);
                    IpAddress ipa = ParseIp.ParseIpAddrMsg(data);
                    // Replies the parser rejects are dropped without ending the loop.
                    if (ipa == null) continue;
                    ips.add(ipa);
                }

            } catch (IOException e) {
                // A receive timeout is also an IOException, so every quiet 100 ms lands here and
                // the loop goes back to the timer check.
                e.printStackTrace();
            }
        }
        clientSocket.close();
        return ips;
    }
}
