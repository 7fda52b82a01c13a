/*
 * Receives UDP datagrams on remote_port until the ElapsedTimer passes timeout, and turns each
 * non-empty one into an IpAddress through JNIUtils.ParseIpAddrMsg. The socket is opened lazily
 * inside the loop, so a bind or receive failure drops it and the next pass tries again. It is
 * closed once, after the loop ends.
 */
package com.example.t10library.mms_rpc.common.ipservice;

import com.example.t10library.mms_core.debug.ElapsedTimer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Vector;

public class IpServiceActive {

    /**
     * Listens on remote_port until timeout and collects every reply the parser accepts.
     */
    public static Vector<IpAddress> getIpAddress(int timeout, int remote_port) {

        Vector<IpAddress> ips = new Vector<>();

        // receive cuts longer datagrams to this size, so the parser sees at most the first 2048
        // bytes.
        final int BUF_SIZE = 2048;
        byte[] buf = new byte[BUF_SIZE];
        ElapsedTimer timer = new ElapsedTimer();
        DatagramSocket socket = null;
        while (timer.elapsed() < timeout) {
            int sock_len;
            SocketAddress sock_addr;
            try {
                if (socket == null) {
                    socket = new DatagramSocket(remote_port);
                    // The 100 ms receive timeout bounds each wait, so on a quiet network the timer
                    // is rechecked about that often.
                    socket.setSoTimeout(100);
                }
                DatagramPacket pack = new DatagramPacket(buf, BUF_SIZE);
                socket.receive(pack);
                sock_len = pack.getLength();
                // Replies are kept only when they carry their sender's address.
                sock_addr = pack.getSocketAddress();
            } catch (SocketTimeoutException ex) {
                // A quiet interval is normal: keep the socket and wait again.
                continue;
            } catch (Exception ex) {
                // Any other failure, including a port that cannot be bound, discards the socket so
                // the next pass opens a new one; a bind that keeps failing just retries until the
                // timer runs out.
                if (socket != null) {
                    socket.disconnect();
                }
                socket = null;
                continue;
            }
            if (sock_len > 0 && sock_addr != null) {
                // buf is reused for every receive, so the datagram is copied out at its exact
                // length before parsing.
                final byte[] data = new byte[sock_len];
                System.arraycopy(buf, 0, data, 0, sock_len);
                IpAddress ipa = JNIUtils.ParseIpAddrMsg(data);
                // Rejected replies are skipped; duplicates from the same device are all kept,
                // since entries are never compared.
                if (ipa == null) continue;
                ips.addElement(ipa);
            }
        }
        if (socket != null) {
            socket.close();
        }
        return ips;
    }
}
