/*
 * Names integer message codes; JTimer, for one, sends TIMER as Message.what. The codes fall in
 * bands: 0 to 33, a group from 126 to 152 under the RPC heading, 4111 to 4238 with the LD_ prefix,
 * and 8192 upward starting with local timing. Every value differs from the others, so a handler
 * can switch on them.
 */
package com.example.t10library.mms_core.signals;

public class Signal {
    public final static int RESET = 0;
    public final static int RPCCONNCET = 1;
    public final static int RPCDISCONNECT = 2;
    public final static int CONNECT = 3;
    public final static int STARTRECORDPOS = 4;
    public final static int STARTROTATION = 5;
    public final static int STARTRECORDSCN = 6;
    public final static int STOPSRECORDCN = 7;
    public final static int STOPROTATION = 8;
    public final static int STOPRECORDPOS = 9;
    public final static int SHUTDOWN = 10;
    public final static int READSETTING = 11;
    public final static int CONFIGMETAPOS = 12;
    public final static int CONFIGMETASCN = 13;
    public final static int DISCONNECT = 14;
    public final static int RPCBREAK = 15;
    public final static int STATECHANGED = 16;
    public final static int STATEVALUECHANGED = 17;

    public final static int ONEWAY = 18;
    public final static int ONQUERY = 19;

    public final static int CALLPHONE = 20;
    public final static int CALLBROWERS = 21;
    public final static int TYPECHANGED = 22;
    public final static int MESSAGE = 23;
    public final static int QUERYMMSINFO = 24;
    public final static int PROJECTWARNING = 25;
    public final static int SETTRIGGERPARAM = 26;
    public final static int SETSCANNERPARAM = 27;
    public final static int SETPOSPARAM = 28;
    public final static int SETMMSPARAM = 29;

    /**
     * 30 is not assigned; the sequence resumes at 31.
     */
    public final static int SERVICE_MESSAGE = 31;
    public final static int QUERYFILELIST = 32;
    public final static int GoHome = 33;

    //为RPC保留：
    public final static int RPCCONNECTED = 129;
    public final static int RPCDISCONNECTED = 130;
    public final static int CONNECTED = 131;
    public final static int TAKEPICTURE = 134;

    /**
     * 126 and 127 sit below the 129 that opens this group but are listed with it; codes here are
     * not in numeric order.
     */
    public final static int DISCONNECTCAMERA = 126;
    public final static int RECONNECTEDCAMERA = 127;
    public final static int SETMETASCN = 141;
    public final static int SETMETAPOS = 140;
    public final static int WRITESETTING = 139;
    public final static int ONCONFIGQUERY = 147;
    public final static int MMSINFO = 152;

    public final static int DISCONNECTED = 142;


    //本地计时
    public final static int TIMER = 8192;
    public final static int WAITFINISHED = 8193;

    public final static int SENSORCONFIGMESSAGE = 8194;
    /**
     * 8196 is listed before 8195; a new code must avoid every value already used in this class.
     */
    public final static int LADYBUGIMAGECNT = 8196;
    public final static int LADYBUGSTOPRECORD = 8195;
    /**
     * The LD_ codes run 4111 to 4116 consecutively, then jump to 4227 and 4238 for the connection
     * pair.
     */
    public final static int LD_RPCBREAK = 4111;
    public final static int LD_IMGBREAK = 4112;
    public final static int LD_STATECHANGED = 4113;
    public final static int LD_ONEWAY = 4114;
    public final static int LD_ONQUERY = 4115;
    public final static int LD_IMAGE = 4116;

    public final static int LD_CONNECTED = 4227;
    public final static int LD_DISCONNECTED = 4238;

}
