/*
 * Creator callback the mms Factory keeps under an id; createPacket returns the packet as the base
 * RpcPacket type, and T only labels which class it produces.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

public interface CallbackCreateInstance<T extends RpcPacket> {
    public RpcPacket createPacket();
}
