/*
 * Base for packet readers built on a StreamReader: it takes the reader's own Buffer, so bytes the
 * reader appends are the bytes ReadPacket parses and consumes.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.readpacket;

import com.example.t10library.mms_rpc.common.Buffer;

public abstract class  RpcStreamPacketReader extends RpcPacketReader {
    protected Buffer _buf;
    /**
     * The flag's value is passed into ReadPacket when readPacket starts; a read that is already
     * blocked is ended by the interrupt, not by this flag.
     */
    protected Boolean _cancelRead = Boolean.FALSE;
    protected StreamReader _reader;

    public RpcStreamPacketReader(StreamReader reader)
    {
        _reader = reader;
        _buf =reader.buffer();
    };

    @Override
    public void cancelRead() {
        _cancelRead = Boolean.TRUE;
        // The interrupt makes a blocked read throw, which ReadPacket turns into dropping the
        // current header.
        _reader.interrupt();
    }

    @Override
    public void resumeRead() {
        // Must be called after cancelRead before readPacket can parse again, since a true flag
        // makes ReadPacket return null at once.
        _cancelRead = Boolean.FALSE;
    }
}
