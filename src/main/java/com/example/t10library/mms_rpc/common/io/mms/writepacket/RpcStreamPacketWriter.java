/*
 * Keeps the same writer twice: once as RpcWriter in the base and once as StreamWriter here, so
 * subclasses reach write() and the buffer without a cast.
 */
package com.example.t10library.mms_rpc.common.io.mms.writepacket;

public abstract class RpcStreamPacketWriter extends RpcPacketWriter {

    protected StreamWriter _writer;


    public RpcStreamPacketWriter(StreamWriter writer)
    {
        super(writer);
        _writer = writer;
    }
}
