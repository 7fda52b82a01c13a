package com.example.t10library.mms_rpc.proxy.ladybug;

import com.example.t10library.mms_rpc.common.callback.CallbackOnBreak;
import com.example.t10library.mms_rpc.common.callback.CallbackOnQuery;
import com.example.t10library.mms_rpc.common.callback.ladybug.CallbackOnImage;
import com.example.t10library.mms_rpc.common.callback.ladybug.CallbackOnLdOneWay;
import com.example.t10library.mms_rpc.common.callback.ladybug.CallbackOnLdState;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Exposure;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Record;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Shutdown;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_StartImageStreamRq;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_OwRpcClose;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_OwRpcShutdown;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_OwRpcTerminal;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpConnect;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpDisconnect;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpQueryAcquisitionInfo;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpQueryExposure;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpQueryState;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpRecord;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpReset;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpSetExposure;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpShutdown;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpStartImageStream;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpStopImageStream;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpStopRecord;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqConnect;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqDisconnect;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqQueryAcquisitionInfo;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqQueryExposure;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqQueryState;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqRecord;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqReset;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqSetExposure;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqShutdown;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqStartImageStream;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqStopImageStream;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqStopRecord;
import com.example.t10library.mms_rpc.common.packet.ladybug.LdRegisterType;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacketTemplate;

import java.nio.charset.StandardCharsets;

/**
 * RPC function proxy class for Ladybug3D.<br>
 * It is the actual class which provide the RPC proxy functionalities.<br>
 * Since RPC client provides the implementation, use it.
 */
public class RpcLDProxy {

    /**
     * Start operation result
     */
    public enum StartResult {
        // RPC(connection) operation results
        SR_RPC_ACCEPTED,        /**< Connection was accepted by MMS service */
        /**
         * The SR_RPC_* values mirror the RPC client's connect results one to one, while
         * SR_IMG_ERROR is reported only when the RPC side was accepted but the image handshake
         * failed.
         */
        SR_RPC_REJECTED,        /**< Connection was rejected by MMS service */
        SR_RPC_INCOMPATIBILITY, /**< Connection was incompatible to the MMS service */
        SR_RPC_ERROR,           /**< RPC connection error */
        SR_IMG_ERROR            /**< ImageStream connection error */
    }

    /**
     * These callbacks are read directly by the receiver thread, and each call site checks for null
     * first, so leaving any of them unset simply drops that event.
     */
    public CallbackOnBreak  _onRpcBreak = null;
    public CallbackOnLdState _onState = null;
    public CallbackOnLdOneWay _onOneWay = null;
    public CallbackOnQuery _onQuery = null;
    // For Image stream
    public CallbackOnBreak _onImageBreak = null;
    public CallbackOnImage _onImage = null;




    private String _ip;
    private int _rpcPort;
    private int _imgPort;
    /**
     * This is -1 until set_clientId stores the issued value, and stopProxy resets it to -1, so the
     * image handshake sends -1 if it runs before an id is issued.
     */
    private short _clientId; /**< ClientId issued by MMS service */

    private RpcLDClient _rpcLdClient;
    private RpcLDReceiver _imageRecv;
    private RpcLDProxyHelper _helper;

    /**
     * Both workers are built here around this proxy, and the receiver builds its socket from
     * get_ip and get_imgPort, so the ip and ports must be assigned before the two constructors
     * below run.
     */
    public RpcLDProxy(String ip, int rpcPort, int imgPort){

        this._ip = ip;
        this._rpcPort = rpcPort;
        this._imgPort = imgPort;
        this._clientId = -1;
        LdRegisterType.register();
        this._rpcLdClient = new RpcLDClient(this);
        this._imageRecv = new RpcLDReceiver(this);
        this._helper = new RpcLDProxyHelper(this);

    }

    /**
     * Performs connection request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult connect(){
        LD_RpConnect rp = new LD_RpConnect();
        // A connect operation waits up to 5000 ms, split by doRequest into two waits of 2500 ms
        // with a resend in between; the other operations use 3600 ms, which is two waits of 1800
        // ms.
        return _helper.doOperation(new LD_RqConnect(), rp, 5000);
    }

    /**
     * This reconnects only the image socket and starts its thread; start does nothing if a
     * receiver thread object already exists, so calling this again after join is what lets a new
     * thread run.
     */
    public boolean connectimageSender(){
        boolean result = false;

        // connnect sends the current client id in its handshake, so the RPC connection must have
        // issued one before this is called.
        if (_imageRecv.connnect()){
            _imageRecv.start();
            result = true;
        }

        return result;
    }

    /**
     * Performs disconnection request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult disconnect(){
        LD_RpDisconnect rp = new LD_RpDisconnect();
        return _helper.doOperation(new LD_RqDisconnect(), rp, 3600);
    }

    /**
     * Accessor
     * @return RpcClient reference
     */
    public final RpcLDClient getClient(){
        return _rpcLdClient;
    }
    /**
     * Accessor
     * @return issued ClientId value
     */
    public final short get_clientId(){
        return this._clientId;
    }
    /**
     * Accessor
     * @return image port number
     */
    public final int get_imgPort(){
        return this._imgPort;
    }
    /**
     * Accessor
     * @return MMS service's ip address or relevant hostname string
     */
    public final String get_ip(){
        return this._ip;
    }
    /**
     * Accessor
     * @return rpc port number
     */
    public final int get_rpcPort(){
        return this._rpcPort;
    }

    /**
     * @return returns ImageReceiver thread running status
     */
    public final boolean isRecievingImage(){
        return this._imageRecv.isWorking();
    }
    /**
     * @return returns RpcClient thread running status
     */
    public final boolean isRunning(){
        return this._rpcLdClient.isWorking();
    }

    /**
     * Joins the working threads of the RPC client and the image receiver.
     */
    public void join(){
        this._rpcLdClient.join();
        this._imageRecv.join();
    }

    /**
     * Performs queryAcquisitionInfo request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult queryAcquisitionInfo(){
        LD_RpQueryAcquisitionInfo rp = new LD_RpQueryAcquisitionInfo();
        return _helper.doQuery(new LD_RqQueryAcquisitionInfo(), rp, 3600);
    }
    /**
     * Performs queryExposure request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult queryExposure(){
        LD_RpQueryExposure rp = new LD_RpQueryExposure();
        return _helper.doQuery(new LD_RqQueryExposure(), rp, 3600);
    }
    /**
     * Performs queryState request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult queryState(){
        LD_RpQueryState rp = new LD_RpQueryState();
        return _helper.doQuery(new LD_RqQueryState(), rp, 3600);
    }

    /**
     * Performs Reset request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult reset(){
        LD_RpReset rp = new LD_RpReset();
        return _helper.doOperation(new LD_RqReset(), rp, 3600);
    }

    /**
     * Performs SetExposure request to the MMS service.
     * @param mDat Exposure data
     * @return operation result
     */
    public RpcProxyResult setExposure(LD_Exposure mDat){
        LD_RpSetExposure rp = new LD_RpSetExposure();
        RpcPacketTemplate rq = new LD_RqSetExposure();

        // The exposure data is stored by reference, so changes made to mDat after this call and
        // before the request is written show up in what is sent.
        rq.mDat = mDat;

        return _helper.doOperation(rq, rp, 3600);
    }

    /**
     * Set callback
     * @param cb callback to set
     */
    public void setOnImage(CallbackOnImage cb){
        this._onImage = cb;
    }
    /**
     * Set callback
     * @param cb callback to set
     */
    public void setOnImageBreak(CallbackOnBreak cb){
        this._onImageBreak = cb;
    }
    /**
     * Set callback
     * @param cb callback to set
     */
    public void setOnOneWay(CallbackOnLdOneWay cb){
        this._onOneWay = cb;
    }
    /**
     * Set callback
     * @param cb callback to set
     */
    public void setOnQuery(CallbackOnQuery cb){
        this._onQuery = cb;
    }
    /**
     * Set callback
     * @param cb callback to set
     */
    public void setOnRpcBrek(CallbackOnBreak cb){
        this._onRpcBreak = cb;
    }
    /**
     * Set callback
     * @param cb callback to set
     */
    public void setOnState(CallbackOnLdState cb){
        this._onState = cb;
    }
    /**
     * Sets the ClientId issued by MMS service.
     * @param clientId issued ClientId value
     */
    public void set_clientId(short clientId){
        this._clientId = clientId;
    }

    /**
     * Performs Shutdown request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult shutdown(){
        LD_RpShutdown rp = new LD_RpShutdown();
        return _helper.doOperation(new LD_RqShutdown(), rp, 3600);
    }

    /**
     * Performs shutdown oneway request to the MMS service.
     * @param type shutdown type
     * @return Operation's result
     */
    public RpcProxyResult shutdownService(byte type){
        RpcPacketTemplate rq = new LD_OwRpcShutdown();

        ((LD_Shutdown) rq.mDat).Type = type;

        // This is one-way: RPR_SUCCESS only means the packet was posted to a running client, and
        // no reply is awaited.
        return _helper.doOnway(rq);
    }

    /**
     * Performs StartImageStream request to the MMS service.
     * @param type type specifier
     * @return operation result
     */
    public RpcProxyResult startImageStream(LD_StartImageStreamRq.ImageType type){
        RpcPacketTemplate rq = new LD_RqStartImageStream();

        ((LD_StartImageStreamRq) rq.mDat).type = LD_StartImageStreamRq.typrToByte(type);

        LD_RpStartImageStream rp = new LD_RpStartImageStream();

        return _helper.doOperation(rq, rp, 3600);
    }

    /**
     * Performs connection request
     * @param isFast flag passed to the RPC client's connect
     * @return operation result
     */
    public StartResult startProxy(boolean isFast){
        // Both connections are torn down first, so a repeated start never stacks sockets or
        // threads onto an older session.
        stopProxy();
        switch(this._rpcLdClient.connect(isFast)){
            case CR_ACCEPTED:
                // The image socket is connected before either thread starts, so on SR_IMG_ERROR
                // the RPC link is connected but its thread has not been started.
                if (!this._imageRecv.connnect()) return StartResult.SR_IMG_ERROR;
                this._rpcLdClient.start();
                this._imageRecv.start();
                return StartResult.SR_RPC_ACCEPTED;
            case CR_REJECTED:
                return StartResult.SR_RPC_REJECTED;
            case CR_INCOMPATIBILITY:
                return StartResult.SR_RPC_INCOMPATIBILITY;
            case CR_ERROR:
                return StartResult.SR_RPC_ERROR;
        }
        // This is reached only if the client returns a result that no case above handles, which is
        // then treated as a connection error.
        return StartResult.SR_RPC_ERROR;
    }

    /**
     * Performs Record request to the MMS service.
     * @param proj project ID
     * @return operation result
     */
    public RpcProxyResult startRecord(String proj){
        LD_RpRecord rp = new LD_RpRecord();
        RpcPacketTemplate rq = new LD_RqRecord();

        ((LD_Record) rq.mDat).Proj = proj.getBytes(StandardCharsets.UTF_8);

        return _helper.doOperation(rq, rp, 3600);
    }

    /**
     * Performs StopImageStream request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult stopImageStream(){
        LD_RpStopImageStream rp = new LD_RpStopImageStream();
        return _helper.doOperation(new LD_RqStopImageStream(), rp, 3600);
    }

    /**
     * Stops the RPC and Image receive threads and disconnects them.
     */
    public void stopProxy(){
        // Each worker is told to quit before its socket is closed, so its loop sees the flag
        // instead of treating the close as a read failure.
        this._rpcLdClient.quit();
        this._rpcLdClient.disconnect();
        this._imageRecv.quit();
        this._imageRecv.disconnect();
        if (this._clientId != -1) this._clientId = -1;
    }

    /**
     * Performs stopRecord request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult stopRecord(){
        LD_RpStopRecord rp = new LD_RpStopRecord();
        return _helper.doOperation(new LD_RqStopRecord(), rp, 3600);
    }

    /**
     * Performs terminaRpc request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult terminaRpc(){
        // terminaRpc and terminalService are both fire-and-forget and fail only if the RPC client
        // is not running.
        LD_OwRpcClose rq = new LD_OwRpcClose();
        return this._helper.doOnway(rq);
    }

    /**
     * Performs terminaService request to the MMS service.
     * @return operation result
     */
    public RpcProxyResult terminalService(){
        LD_OwRpcTerminal rq = new LD_OwRpcTerminal();
        return this._helper.doOnway(rq);
    }

}
