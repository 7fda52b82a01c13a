/*
 * Base for byte sources that fill one Buffer: subclasses block in read until enough bytes are
 * buffered, stop on interrupt, and add each received count to _recv.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.readpacket;

import com.example.t10library.mms_rpc.common.Buffer;

public abstract class StreamReader{
    protected Buffer _buf =null;
    protected long _recv = 0;

    public StreamReader(Buffer buf)
    {
        _buf = buf;
    }

    public abstract void read(int count);
    public abstract void interrupt();

    /**
     * 获取与 _reader 关联的buffer
     * */
    public Buffer buffer()
    {
        // Returns the same Buffer given to the constructor, so packet readers and this reader
        // share it.
        return _buf;
    }

    /**
     * 获取消息统计信息
     * @return rx;
     * */
    public final long bytesRecveived(){return _recv;}
}
