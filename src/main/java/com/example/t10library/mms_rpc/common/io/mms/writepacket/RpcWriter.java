/*
 * Counts bytes sent; subclasses add to _sent each time they write.
 */
package com.example.t10library.mms_rpc.common.io.mms.writepacket;

public class RpcWriter {
    protected long _sent;

    public final long bytesSent() { return _sent; }

    public RpcWriter() {
        _sent = 0;
    }
}
