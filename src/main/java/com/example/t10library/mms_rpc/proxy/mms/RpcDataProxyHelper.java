/*
 * Runs one socket channel on its own thread in one of two modes. In read mode it scans the
 * incoming bytes for "<@" tagged frames, reassembles image frames into whole images and appends
 * them to imgbufList for RpcDataProxy to pop. In write mode it drains a queue of file nodes,
 * cutting each file into numbered chunks framed by a type tag and "@>", and sends "<@NOP@>" while
 * transfer is paused. Control runs through shared flags: startProxy opens the socket and starts
 * the thread, startTrans and stopTrans toggle _bTransData, and stopProxy sets _bQuit, closes the
 * socket and joins.
 */
package com.example.t10library.mms_rpc.proxy.mms;

import android.os.SystemClock;

import com.example.t10library.mms_core.debug.ElapsedTimer;
import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.proxy.mms.types.DataPacketType;
import com.example.t10library.mms_rpc.proxy.mms.types.PostDataNode;
import com.example.t10library.mms_rpc.proxy.mms.types.ProxyType;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class RpcDataProxyHelper implements Runnable {
    public RpcDataProxyHelper(RpcDataProxy proxy, int dport, boolean is_dji, int pictureType) {
        _proxy = proxy;
        _tcp = null;
        _bTransData = false;
        this.port = dport;
        this.isDji = is_dji;
        this.pictureType = pictureType;
        _bError = false;
        _bQuit = false;
        _bRunning = false;
        _type = proxy.get_type();
        _thread = null;
        imgbufListTemp = new ArrayList<byte[]>();
        imgbufList = new ArrayList<byte[]>();
        _buf = new Buffer();
        _qWriteNodes = new ArrayDeque<PostDataNode>();
    }

    public List<byte[]> getImgbufList(){
        return imgbufList;
    }
    public boolean is_bRunning() {
        return _bRunning;
    }

    /**
     * The interrupt breaks a Thread.sleep inside read so the join can finish; when the worker
     * thread reaches this itself the join is skipped, since a thread joining itself would wait
     * forever.
     */
    public void join() {
        if (_thread != null && _thread.isAlive()) {
            _thread.interrupt();
            if (_thread != Thread.currentThread()) {
                try {
                    _thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        _thread = null;
    }

    /**
     * Nodes are dropped silently while transfer is off or once more than 4096 are queued; the
     * writer takes them from the head in arrival order.
     */
    public void postNode(PostDataNode node) {
        if (!_bTransData)
            return;
        if (_qWriteNodes.size() > 4096)
            return;
        _qWriteNodes.add(node);
    }

    @Override
    public void run() {
        // The mode comes from the type copied in the constructor; any other type ends the thread
        // at once.
        switch (_type) {
            case READ_PROXY:
                this._bRunning = true;
                _buf.clear();
                // Each pass finds the next tagged frame; DT_NOP and DT_INVALID_TYPE match no case
                // below and just loop, because checkType has already consumed their bytes.
                while (!_bQuit) {
                    DataPacketType dp = checkType();
                    if (_bError || _bQuit)
                        break;
                    switch (dp) {
                        case DT_IMAGE:
                            readImage();
                            break;
                        case DT_POINTCLOUD:
                        case DT_INC:
                        case DT_HSR_HEADER:
                        case DT_IMAGE_CONFIG:
                        case DT_COMPASS:
                            // Only the "<@" is dropped, so a short frame's tag leaves the next
                            // frame's header in the buffer.
                            _buf.pop_front(2);
                            break;
                    }
                }
                break;
            case WRITE_PROXY:
                PostDataNode t = null;
                ElapsedTimer e = new ElapsedTimer();
                while (!_bQuit) {
                    // A closed socket ends the writer unless isDji is set.
                    if (_tcp != null && !_tcp.isOpen() && !isDji)
                        break;
                    // While paused, a keep-alive NOP goes out each time the timer passes 1000, and
                    // send errors are ignored.
                    if (!_bTransData) {
                        if (e.elapsed() > 1000) {
                            try {
                                sendNop();
                            } catch (Exception exc) {

                            }
                            e.restart();
                        }
                        continue;
                    }
                    if (null == _qWriteNodes)
                        continue;
                    if (0 == _qWriteNodes.size()) {
                        SystemClock.sleep(50);
                        continue;
                    }
                    // A node whose send fails is dropped without a retry.
                    t = _qWriteNodes.pop();
                    try {
                        sendDataNode(t);
                    } catch (Exception exc) {

                    }
                    // If stopTrans arrived during the send, the nodes queued behind it are
                    // discarded rather than sent later.
                    if (!_bTransData)
                        _qWriteNodes.clear();
                }
                break;
            default:
                break;
        }
    }

    public void start() {
        if (_thread != null)
            return;
        // The flags are reset before the thread starts, so a quit left by an earlier stopProxy
        // does not end the new loop at once.
        _bQuit = false;
        _bRunning = false;
        _thread = new Thread(this);
        _thread.start();
    }

    public int startProxy() {
        // stopProxy closes any open socket and joins the old thread, which also clears _thread so
        // that start below creates a fresh one.
        stopProxy();
        try {
            switch (_type) {
                case READ_PROXY:
                    if (!isDji){
                        _tcp = new TcpSocket(_proxy.getIp(), _proxy.get_DataPort());
                        _tcp.open();
                    }
                    break;
                case WRITE_PROXY:
                    if (!isDji) {
                        _tcp = new TcpSocket(_proxy.getIp(), _proxy.get_DataPort());
                        _tcp.open();
                    }
                    break;
                default:
                    break;
            }
        } catch (SocketTimeoutException e) {
            return -1;
        } catch (Exception e) {
            return -2;
        }
        // Transfer starts paused: the writer only sends NOPs and postNode drops nodes until
        // startTrans, or until readImage sees a first image frame.
        _bTransData = false;
        this._bError = false;
        start();
        return 0;
    }

    public void startTrans() {
        _bTransData = true;
    }

    public void stopProxy() {
        // The flags are set before the socket closes and before the join, so the worker sees
        // _bQuit as soon as its current read or send returns or fails.
        _bTransData = false;
        _bQuit = true;
        _bRunning = false;
        _buf.clear();
        if (_tcp != null) {
            if (_tcp.isOpen())
                try {
                    _tcp.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            _tcp = null;
        }
        join();
    }

    public void stopTrans() {
        _bTransData = false;
    }


    private RpcDataProxy _proxy;
    private boolean _bError;
    private boolean _bQuit, _bRunning;
    private ProxyType _type;
    private Thread _thread;
    private TcpSocket _tcp;
    private boolean _bTransData;
    private int port;
    private boolean isDji;
    private int pictureType;


    private Deque<PostDataNode> _qWriteNodes;
    /**
     * Payload bytes per outgoing chunk, 20480; sendDataNode derives the chunk count from it.
     */
    private int ONE_PKG_SIZE = 1024 * 20;
    /**
     * Chunks of the image being assembled, reset at the start of every readImage call.
     */
    public List<byte[]> imgbufListTemp;
    /**
     * Completed images, appended by the reader thread and removed from the head by
     * RpcDataProxy.popImgbufList under this list's monitor.
     */
    public List<byte[]> imgbufList;


    /**
     * Received bytes not yet consumed; every parser reads from the front and removes what it has
     * used with pop_front.
     */
    private Buffer _buf;

    private int sendEnd() {
        try {
            if (!isDji) {
                _tcp.write(("<@END@>").getBytes(), 0, 7);
            }
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }
    /**
     * Sends the same seven-byte NOP marker that checkType recognizes and discards on the read
     * side; write errors propagate to the caller.
     */
    void sendNop() throws Exception {
        try {
            if (!isDji) _tcp.write(("<@NOP@>").getBytes(), 0, 7);
        } catch (Exception e) {
            throw e;
        }
    }

    private DataPacketType checkType()
    {
        while (!_bQuit) {
            int n = read(7);
            if (n < 0){
                return DataPacketType.DT_INVALID_TYPE;
            }
            if (_bError || _bQuit){
                return DataPacketType.DT_INVALID_TYPE;
            }
            if (_buf.get_byte(0) == '<' && _buf.get_byte(1) == '@') {
                // HD is matched on two letters alone, and no two tags share the letters tested, so
                // the order of these tests does not change the result.
                if (_buf.get_byte(2) == 'P' && _buf.get_byte(3) == 'C' && _buf.get_byte(4) == 'D')
                    return DataPacketType.DT_POINTCLOUD;
                if (_buf.get_byte(2) == 'I' && _buf.get_byte(3) == 'M' && _buf.get_byte(4) == 'G')
                    return DataPacketType.DT_IMAGE;
                if (_buf.get_byte(2) == 'I' && _buf.get_byte(3) == 'N' && _buf.get_byte(4) == 'C')
                    return DataPacketType.DT_INC;
                if (_buf.get_byte(2) == 'H' && _buf.get_byte(3) == 'D')
                    return DataPacketType.DT_HSR_HEADER;
                if (_buf.get_byte(2) == 'I' && _buf.get_byte(3) == 'C' && _buf.get_byte(4) == 'F' && _buf.get_byte(5) == 'G')
                    return DataPacketType.DT_IMAGE_CONFIG;
                if (_buf.get_byte(2) == 'C' && _buf.get_byte(3) == 'M' && _buf.get_byte(4) == 'P') {
                    return DataPacketType.DT_COMPASS;
                }
                if (_buf.get_byte(2) == 'N' && _buf.get_byte(3) == 'O' && _buf.get_byte(4) == 'P') {
                    _buf.clear();
                    return DataPacketType.DT_NOP;
                }
                _buf.pop_front(2);
                return DataPacketType.DT_INVALID_TYPE;
            } else {
                _buf.pop_front(1);
            }
        }
        return DataPacketType.DT_INVALID_TYPE;
    }

    private void postFile(String file, DataPacketType dt)
    {
        postNode(new PostDataNode(file , dt));
    }

    /**
     * Makes sure at least n bytes are buffered and returns how many this call added, so 0 when
     * enough were already there. Each attempt grows the buffer to n, reads into the gap after the
     * sz live bytes counted from get_pos, then trims the size to what actually arrived; when isDji
     * is set nothing is read.
     */
    private int read(int n)
    {
        int n_ret = 0, total = 0;
        int i = 0;
        while (!_bQuit) {
            if (_buf.size() >= n)
                break;
            int sz = _buf.size();
            ++i;
            try {
                _buf.resize(n);
                if (!isDji)
                    n_ret = _tcp.read(_buf.get_buf(), sz + _buf.get_pos(), n - sz);
                if (n_ret > 0) {
                    total += n_ret;
                    _buf.resize(sz + n_ret);
                } else {
                    _buf.resize(sz);
                }
                // A read of zero or less sleeps 200 ms and retries for the first 19 attempts;
                // after that a negative count is returned, and checkType turns it into
                // DT_INVALID_TYPE.
                if (0 >= n_ret && i < 20) {
                    Thread.sleep(200);
                    continue;
                }
                if (n_ret < 0)
                    return n_ret;
            } catch (TimeoutException e) {
                _buf.resize(sz);
            } catch (Exception e) {
                _buf.resize(sz);
                _bError = true;
                break;
            }
        }
        return total;
    }

    private void readImage()
    {
        imgbufListTemp.clear();
        boolean isFirst = true;
        byte lastNum = 0;
        int pn = 0, tn = 0;
        readLoop:
        while (!_bQuit) {
            DataPacketType dp = checkType();
            if (_bError || _bQuit)
                return;
            switch (dp) {
                case DT_IMAGE:
                    // 15 covers the five tag bytes plus the ten header bytes.
                    read(15);
                    if (_bError || _bQuit)
                        return;
                    _buf.pop_front(5);

                    byte[] v = new byte[4];
                    byte pixel_type = _buf.get_byte(0);
                    byte seg_flag = _buf.get_byte(1);
                    v[0] = _buf.get_byte(2);
                    v[1] = _buf.get_byte(3);
                    v[2] = _buf.get_byte(4);
                    v[3] = _buf.get_byte(5);
                    pn = ((v[1] & 0xff) << 8) | (v[0] & 0xff);
                    tn = ((v[3] & 0xff) << 8) | (v[2] & 0xff);
                    v[0] = _buf.get_byte(6);
                    v[1] = _buf.get_byte(7);
                    v[2] = _buf.get_byte(8);
                    v[3] = _buf.get_byte(9);
                    // For example length bytes 0x10, 0, 0, 0 give len 16, so the read below waits
                    // for 16 + 12 = 28 bytes: 10 of header, 16 of payload and 2 of trailer.
                    int len = ((v[3] & 0xff) << 24) | ((v[2] & 0xff) << 16) | ((v[1] & 0xff) << 8) | (v[0] & 0xff);

                    read(len + 12);
                    if (_bError || _bQuit)
                        return;
                    byte[] end_chunk = new byte[2];
                    end_chunk[0] = _buf.get_byte(10 + len);
                    end_chunk[1] = _buf.get_byte(10 + len + 1);
                    // A frame without the "@>" end marker is abandoned; its header stays buffered
                    // and the next checkType scans past it to the following "<@".
                    if (end_chunk[0] != '@' || end_chunk[1] != '>')
                        break;

                    _buf.pop_front(10);

                    boolean isContinue = false;
                    // The first frame switches transfer on; if its pn equals tn it is a whole
                    // image by itself, otherwise its pixel type becomes the reference for the
                    // frames after it.
                    if (isFirst){
                        _bTransData = true;
                        if (pn == tn) {
                            byte[] content = new byte[len];
                            _buf.read(content, len);

                            String filepath = new String(content);
                            imgbufListTemp.add(content);

                            _buf.pop_front(content.length + 2);
                            isContinue = false;
                            break readLoop;
                        }else {
                            isFirst = false;
                            isContinue = true;
                            lastNum = pixel_type;
                        }
                    }
                    // A later frame ends the image only when pn equals tn and its pixel type
                    // matches the previous frame's; a changed pixel type just becomes the new
                    // reference, so that frame is kept but does not end the image. For example,
                    // frames with pn 1, 2 and 3, tn 3 and one pixel type give three chunks and end
                    // on the third.
                    if (!isContinue) {
                        if (lastNum != pixel_type){
                            lastNum = pixel_type;
                        }
                        else {
                            if (pn == tn) {
                                byte[] content = new byte[len];
                                _buf.read(content, len);

                                String filepath = new String(content);
                                imgbufListTemp.add(content);

                                _buf.pop_front(content.length+2);
                                break readLoop;
                            }
                        }
                    }

                    // Every frame that does not end the image is kept as one more chunk; popping
                    // len + 2 bytes removes its payload and the "@>" trailer.
                    byte[] content = new byte[len];
                    _buf.read(content, len);

                    String filepath = new String(content);
                    imgbufListTemp.add(content);

                    _buf.pop_front(content.length+2);
                    continue;
                // Any other frame type abandons the image; chunks gathered so far are cleared on
                // the next call.
                default:
                    return;
            }
        }
        // Reached after a final frame, or when _bQuit is set between frames, in which case the
        // chunks gathered so far are still joined into an image.
        if (imgbufListTemp.size() > 0) {
            List<Byte> imgbufTemp = new ArrayList<Byte>();
            for (int i = 0; i < imgbufListTemp.size(); i++) {
                byte [] tempbyte = imgbufListTemp.get(i);
                for (int j = 0; j < tempbyte.length; j++){
                    imgbufTemp.add(tempbyte[j]);
                }
            }
            byte[] imgbyte = new byte[imgbufTemp.size()];
            for (int k = 0; k < imgbufTemp.size(); k++) {
                imgbyte[k] = imgbufTemp.get(k).byteValue();
            }
            imgbufListTemp.clear();
            imgbufList.add(imgbyte);
            // With pictureType 0 the reader stops after one complete image.
            if (pictureType == 0) {
                _bQuit = true;
            }
        }
    }

    /**
     * Sends one file as a series of chunks, each framed as a type tag, seq and total as
     * little-endian 16-bit values, the chunk length as a little-endian 64-bit value, the chunk
     * bytes and "@>". Progress goes to the proxy after each chunk is read, and failures go to
     * showError instead of the caller; a missing file, or one longer than Integer.MAX_VALUE, is
     * skipped without a message.
     */
    private void sendDataNode(PostDataNode pdn) {
        byte[] buffer = new byte[ONE_PKG_SIZE];
        try {
            File file = new File(pdn._filepath);
            if (!file.exists()) {
                return;
            }

            if (file.length() > Integer.MAX_VALUE) {
                return;
            }

            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(file));
            ByteArrayOutputStream baos = new ByteArrayOutputStream(
                    (int) file.length());
            int bufSize = 0;
            int filelen = bis.available();
            short seq = 1;
            // total rounds up: a 50000-byte file gives two full chunks plus a 9040-byte remainder,
            // so 3, and an empty file gives 0, so the loop below sends nothing. Being a short, it
            // wraps negative above 32767 chunks.
            short total = (short) (filelen / ONE_PKG_SIZE + (filelen
                    % ONE_PKG_SIZE > 0 ? 1 : 0));
            while ((bufSize = bis.read(buffer, 0, ONE_PKG_SIZE)) != -1) {
                baos.write(buffer, 0, bufSize);
                long cf = bufSize;
                // Progress by chunk count, truncated: with total 3 the reports are 33, 66 and 100.
                int p = (int) (seq * 1.0f / total * 100.0f);
                _proxy.setProcess(p);
                List<Byte> totalbyte = new ArrayList<Byte>();
                // Types other than DB and update files get no tag, so their frames start directly
                // with seq.
                if (pdn._type == DataPacketType.DT_DB_FILE) {
                    byte[] databyte = ("<@DB").getBytes();
                    for (int i = 0; i < databyte.length; i++) {
                        totalbyte.add(databyte[i]);
                    }
                } else if (pdn._type == DataPacketType.DT_UPDATE_FILE) {
                    byte[] databyte = ("<@UPD").getBytes();
                    for (int i = 0; i < databyte.length; i++) {
                        totalbyte.add(databyte[i]);
                    }
                }
                int byteSeq = ((byte) (seq & 0xFF));
                totalbyte.add((byte) byteSeq);
                byteSeq = (byte) (seq >> 8 & 0xFF);
                totalbyte.add((byte) byteSeq);
                byteSeq = (byte) (total & 0xFF);
                totalbyte.add((byte) byteSeq);
                byteSeq = (byte) (total >> 8 & 0xFF);
                totalbyte.add((byte) byteSeq);
                // cf holds this chunk's actual size, so a short last chunk reports its own length.
                for (int s = 0; s < 8; s++) {
                    byte cfByte = (byte) (((cf >> (s * 8)) & (0xFF)));
                    totalbyte.add(cfByte);
                }
                for (int k = 0; k < bufSize; k++) {
                    totalbyte.add(buffer[k]);
                }
                byte[] databyte =  ("@>").getBytes();
                for (int i = 0; i < databyte.length; i++) {
                    totalbyte.add(databyte[i]);
                }
                byte[] sendData = new byte[totalbyte.size()];
                for (int i = 0; i < totalbyte.size(); i++) {
                    sendData[i] = totalbyte.get(i);
                }
                totalbyte.clear();
                if (!isDji)
                    _tcp.write(sendData, 0, sendData.length);
                seq++;
            }
            bis.close();
            int sentLength = baos.toByteArray().length;
        } catch (FileNotFoundException e) {
            _proxy.showError(e.toString());
        } catch (IOException e) {
            _proxy.showError(e.toString());
        } catch (Exception e) {
            _proxy.showError(e.toString());
            e.printStackTrace();
        }
    }

}
