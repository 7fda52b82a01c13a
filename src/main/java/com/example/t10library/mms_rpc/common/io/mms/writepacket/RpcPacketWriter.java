/*
 * Base for packet writers: it holds the RpcWriter that a subclass sends through, and each subclass
 * defines how writePacket turns a packet into bytes.
 */
package com.example.t10library.mms_rpc.common.io.mms.writepacket;

import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

public abstract class RpcPacketWriter {

    protected RpcWriter _rpcwriter;

    /**
     * Lets callers reach the writer, for example to read its bytesSent count.
     */
    public RpcWriter get_rpcwriter() {
        return _rpcwriter;
    }

    public RpcPacketWriter(RpcWriter rpcwriter)
    {
        _rpcwriter = rpcwriter;
    }

    public abstract void writePacket(RpcPacket packet);
}
