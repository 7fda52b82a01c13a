/*
 * Sends bytes through a TcpSocket and counts them, optionally sharing a caller-supplied Buffer.
 */
package com.example.t10library.mms_rpc.common.io.mms.writepacket;

import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.Buffer;

public class TcpWriter extends StreamWriter {

    protected TcpSocket _tcp;

    public TcpWriter(final TcpSocket tcp)
    {
        super();
        _tcp = tcp;
    }

    public TcpWriter(final Buffer buffer, final TcpSocket tcp)
    {
        super(buffer);
        _tcp = tcp;
    }

    public TcpSocket get_tcp() {
        return _tcp;
    }

    @Override
    public void write(byte[] buffer, int offset, int size) {
        _tcp.write(buffer, offset, size);
        // Counted only after _tcp.write returns, so bytes from a write that throws are not added.
        _sent += size;
    }
}
