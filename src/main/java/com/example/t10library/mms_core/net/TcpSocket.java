/*
 * Connects to one host and port over a blocking socket and moves raw bytes through its streams.
 * Setters store options that open applies to a new socket; open must succeed before read, write or
 * close, which share its streams. read retries empty reads against a per-attempt time threshold
 * derived from the timeout and the retry count.
 */
package com.example.t10library.mms_core.net;

import android.os.SystemClock;

import com.example.t10library.mms_core.debug.ElapsedTimer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Blocking TCP client; every failure is rethrown unchecked through sneakyThrow, so callers see
 * checked exceptions that only open's connect timeout and read's timeout declare.
 */
public class TcpSocket {
//方法
    public TcpSocket(String host, int port) {
        // Defaults are 5000 ms to connect and 3000 ms per read; buffer sizes of 0 keep the
        // system's sizes, and linger on with 0 seconds makes close reset the connection and
        // discard unsent data.
        _host       = host;
        _port       = port;
        _connTimeout  = 5000;
        _timeout    = 3000;
        _recvBufSize = 0;
        _sendBufSize = 0;
        _maxRecvRetries   = 5;
        _keepAlive  = false;
        _noDelay    = true;
        _lingerOn   = true;
        _lingerVal = 0;
        _sock = null;
        _output = null;
        _input = null;
    }

    /**
     * Needs a completed open; both directions are shut down before the streams and the socket are
     * closed.
     */
    public void close() {
        try {
            _sock.shutdownInput();
            _sock.shutdownOutput();

            _output.close();
            _input.close();
            _sock.close();

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public boolean isOpen() {
        if (_sock == null) {
            return false;
        }
        return !_sock.isClosed();
    }

    public void open() throws SocketTimeoutException {
        try {
            if (isOpen()) {
                return;
            }

            // Each open builds a new Socket and applies the stored options before connecting.
            _sock = new Socket();
            if (_sendBufSize > 0) {
                _sock.setSendBufferSize(_sendBufSize);
            }

            if (_recvBufSize > 0) {
                _sock.setReceiveBufferSize(_recvBufSize);
            }

            _sock.setSoLinger(_lingerOn,_lingerVal);
            _sock.setKeepAlive(_keepAlive);
            _sock.setTcpNoDelay(_noDelay);

            InetSocketAddress isa = new InetSocketAddress(_host, _port);

            // connect throws SocketTimeoutException if no connection is made within _connTimeout
            // ms; a value of 0 waits without limit.
            _sock.connect(isa, _connTimeout);
            // The read timeout is fixed here, so a later setTimeout changes only read's retry
            // threshold until the next open.
            _sock.setSoTimeout(_timeout);
            _output = _sock.getOutputStream();
            _input = _sock.getInputStream();
        } catch (Throwable e) {
            // A failed open closes and clears the half-built socket, so isOpen reports false and
            // open can be retried.
            if (_sock != null) {
                try {
                    _sock.close();
                } catch (IOException ignored) {
                }
                _sock = null;
            }
            throw sneakyThrow(e);
        }
    }

    // returns the number of bytes read, always > 0 unless len is 0
    public int read(byte[] b, int offset, int len) throws TimeoutException {
        try {
            if (_sock== null) {
                throw new IOException("TcpSocket::read()");
            }

            // try a number of times to receive some data or error
            // i.e. try for _timeout milliseconds of trying
            int eagainThresholdMicros = 0;
            // The threshold splits the timeout over the retries: 3000 ms with 5 retries gives
            // 3,000,000 / 5 = 600,000 µs; with no retries set the divisor is 2.
            if (_timeout > 0) {
                int divisor = (_maxRecvRetries <= 0 ? 2 : _maxRecvRetries);
                eagainThresholdMicros = (_timeout*1000)/divisor;
            }

            StringBuilder s = new StringBuilder();
            s.append("eagainThresholMicros = ");
            s.append(eagainThresholdMicros);
            s.append("us");

            ElapsedTimer timer = new ElapsedTimer();
            int retries = 0;
            int bytesRead;

            while (true) {
                // The timer restarts per attempt, so the threshold limits one blocking read, not
                // the whole loop.
                timer.restart();
                // Blocks until data, end of stream or the socket timeout, whose
                // SocketTimeoutException passes out unchanged rather than as TimeoutException.
                bytesRead = _input.read(b, offset, len);
                // A negative count from InputStream.read means end of stream: the peer closed it.
                if (bytesRead < 0) {
                    throw new SocketException("TcpSocket::read() connection has been closed");
                }
                // A 0 count for a non-empty buffer is retried until the timeout or retry limit.
                if (bytesRead == 0 && len > 0) {
                    if (_timeout == 0) {
                        throw new TimeoutException("TcpSocket::read() read() unavailable resources");
                    }
                    // check for timeout
                    long elapsed = timer.elapsed();
                    if ((elapsed*1000) >= eagainThresholdMicros) {
                        throw new TimeoutException("TcpSocket::read() read() timeout");
                    }
                    // no timeout, check retry counter
                    if (retries++ >= _maxRecvRetries) {
                        throw new TimeoutException("TcpSocket::read() read() unavailable resources");
                    }
                    // no timeout, retries left, yield briefly
                    SystemClock.sleep(0);
                } else {
                    // A 0 count only happens when len is 0, and is returned as is.
                    return bytesRead;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * These setters only store values; open reads them, so they affect the next connection.
     */
    public void setKeepAlive(boolean on) { _keepAlive = on; }
    public void setLinger(boolean on, int secs) {
        _lingerOn = on;
        _lingerVal = secs;
    }
    public void setMaxRecvRetries(int n) { _maxRecvRetries = n; }
    public void setNodeLay(boolean on) { _noDelay = on; }
    public void setRecvBuffer(int nbytes) { _recvBufSize = nbytes; }
    public void setSendBuffer(int nbytes) { _sendBufSize = nbytes; }
    public void setTimeout(int milliseconds) {
        _timeout = milliseconds;
    }
    public void setconnTimeout(int milliseconds) {
        _connTimeout = milliseconds;
    }

    public void write(byte[] data, int offset, int datalen) {
        try {
            if (_sock == null) {
                throw new InvalidObjectException("TcpSocket::write()");
            }

            int n = datalen;

            // The whole range is written and then flushed, so nothing waits in a buffer.
            _output.write(data, offset, n);
            _output.flush();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    private String _host;
    private int _port;
    private int _connTimeout;
    private int _timeout;
    private int _recvBufSize;
    private int _sendBufSize;
    private int _maxRecvRetries;
    private boolean _keepAlive;
    private boolean _noDelay;
    private boolean _lingerOn;
    private int _lingerVal;
    private Socket _sock;
    private OutputStream _output;
    private InputStream _input;
}
