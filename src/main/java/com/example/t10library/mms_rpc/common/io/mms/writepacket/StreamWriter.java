/*
 * Adds a Buffer to the byte counter: a packet writer fills this buffer and then hands a slice of
 * it to write(). The no-argument constructor gives the writer its own new buffer, while the other
 * one takes a buffer supplied by the caller.
 */
package com.example.t10library.mms_rpc.common.io.mms.writepacket;

import com.example.t10library.mms_rpc.common.Buffer;

public abstract class StreamWriter extends RpcWriter {

    protected Buffer _buf;

    public Buffer get_buf() {
        return _buf;
    }

    public StreamWriter() {
        super();
        _buf = new Buffer();
    }

    public StreamWriter(Buffer buffer)
    {
        super();
        _buf = buffer;
    }

    /**
     * Implementations send size bytes starting at offset and add them to _sent, as TcpWriter does.
     */
    public abstract void write(byte[] buffer, int offset, int size );

}
