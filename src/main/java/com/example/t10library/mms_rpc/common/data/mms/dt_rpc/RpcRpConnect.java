/*
 * Connect reply data holding a client id and a server version as raw bytes.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_rpc;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.packet.mms.RpcClientId;

public class RpcRpConnect extends Base {
    public RpcClientId ClientId;
    public byte [] ServerVersion;
    public Buffer Reserve;

    public RpcRpConnect()
    {
        // (short)0xFFFF is -1 as a short. ServerVersion stays null until set.
        ClientId = new RpcClientId((short)0xFFFF);
        ServerVersion = null;
        Reserve = new Buffer();
    }
}
