/*
 * Front end of one data channel: it holds the peer address, port and direction, and hands the
 * socket work to an RpcDataProxyHelper that startProxy creates and stopProxy discards. Received
 * images are taken from the helper's list, files to send are queued on it, and the helper reports
 * progress and errors back through the UpdateProcess callback.
 */
package com.example.t10library.mms_rpc.proxy.mms;

import com.example.t10library.mms_rpc.proxy.mms.types.DataPacketType;
import com.example.t10library.mms_rpc.proxy.mms.types.PostDataNode;
import com.example.t10library.mms_rpc.proxy.mms.types.ProxyType;

import java.util.List;

public class RpcDataProxy {
    public interface UpdateProcess {
        void update(int process);
        void errorClose(String des);
    }
    /**
     * The helper is only built in startProxy, so the list, post and trans methods throw
     * NullPointerException before that and again after stopProxy.
     */
    public RpcDataProxy(String ip, int dport, ProxyType type, boolean is_dji, UpdateProcess updateProcess, int pictureType) {
        _helper = null;
        _ip = ip;
        _dataPort = dport;
        _localDataPort = -1;
        _type = type;
        this.pictureType = pictureType;
        this.isDji = is_dji;
        _helper = null;
        this.updateProcess = updateProcess;
    }
    public List<byte[]> getImgbufList(){
        return _helper.getImgbufList();
    }
    public final String getIp() {
        return _ip;
    }
    public final int get_DataPort() {
        return _dataPort;
    }
    public final int get_localDataPort() {
        return _localDataPort;
    }

    public final ProxyType get_type() {
        return _type;
    }

    public boolean isProxyRunning() {
        if (_helper == null)
            return false;
        return _helper.is_bRunning();
    }

    /**
     * Removes the oldest image under the list's own monitor, which the helper also exposes;
     * returns null when nothing is waiting.
     */
    public byte [] popImgbufList(){
        synchronized (_helper.imgbufList) {
            if (_helper.imgbufList.isEmpty())
                return null;
            byte [] data = _helper.imgbufList.get(0);
            _helper.imgbufList.remove(0);
            return data;
        }
    }

    public void postFile(String filepath, DataPacketType type) {
        _helper.postNode(new PostDataNode(filepath, type));
    }

    public void setProcess(int percent) {
        updateProcess.update(percent);
    }

    public void set_ip(String ip) {
        _ip = ip;
    }

    public void set_localDataPort(int _localdataport) {
        this._localDataPort = _localdataport;
    }

    public void set_type(ProxyType _type) {
        this._type = _type;
    }

    public void showError(String error) {
        updateProcess.errorClose(error);
    }

    /**
     * A repeated call reuses the existing helper, which closes its socket and thread before
     * reopening; the result is 0 on success, -1 on a socket timeout and -2 on any other open
     * failure.
     */
    public int startProxy() {
        if (_helper == null)
            _helper = new RpcDataProxyHelper(this, _dataPort, isDji, pictureType);
        return _helper.startProxy();
    }

    public void startTrans() {
        _helper.startTrans();
    }

    /**
     * Dropping the helper lets the next startProxy build one that picks up the current type,
     * because a helper copies the type only once, when it is created.
     */
    public void stopProxy() {
        if (_helper != null) {
            _helper.stopProxy();
            _helper = null;
        }
    }

    public void stopTrans() {
        _helper.stopTrans();
    }

    private String _ip;
    private int _dataPort;
    private int _localDataPort;
    private ProxyType _type;
    private int pictureType;
    private boolean isDji;
    private RpcDataProxyHelper _helper;
    private UpdateProcess updateProcess;

}
