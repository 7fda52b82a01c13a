/*
 * StreamReader backed by a TcpSocket. read keeps pulling bytes into the shared Buffer until it
 * holds len bytes, and interrupt sets a flag that ends the loop with an InterruptedException.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.readpacket;

import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.Buffer;
import lombok.SneakyThrows;

public class TcpReader extends StreamReader {
    private boolean _interrupt = false;
    private TcpSocket _tcp;



    public TcpReader(Buffer buf, TcpSocket tcp) {
        super(buf);
        _tcp = tcp;
    }

    @Override
    public void interrupt() {
        _interrupt = true;
    }


    /**
     * 本次函数式阻塞调用,可以通过interrupt()函数终止调用.
     *
     * 能够保证读完len个字节后才会返回,如果未读完len个字节就return了,那么一定是函数调用了interrupt()函数,且函数抛出一个InterruptedException异常.
     *
     *  @param len  保证至少读到len个字节
     */
    @Override
    @SneakyThrows
    public void read(int len) {

        while (!_interrupt && _buf.size() < len) {
            int pos = _buf.size();
            try {
                // The buffer is first grown to len so the socket writes straight into its array
                // after the pos bytes already held, then cut back to what arrived.
                _buf.resize(len);
                int sz = _tcp.read(_buf.get_buf(), _buf.get_pos() + pos, len - pos);
                _buf.resize(sz + pos);
                _recv += sz;;
            } catch (Exception e) {
                // Restoring the size keeps unfilled space from looking like received data before
                // the exception goes on.
                _buf.resize(pos);
                throw e;
            }
        }

        // A pending interrupt is consumed here and throws even if enough bytes were already
        // buffered.
        if (_interrupt) {
            _interrupt = false;
            throw new InterruptedException("TcpReader::read() interrupt");
        }

    }
}
