package com.example.t10library.mms_rpc.common.io.mms.readpacket;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.t10library.mms_core.net.TcpSocket;

import org.junit.Test;

public class TcpReaderTest {
    @Test
    public void cancelReadBreaksTheRead() {
        TcpReader tcp = new TcpReader(new TcpSocket("127.0.0.1", 6886));
        new MmsRSPacketReader(tcp).cancelRead();
        try {
            tcp.read(10);
            fail("read went on");
        } catch (Exception e) {
            assertTrue(e instanceof InterruptedException);
        }
    }
}
