/*
 * Common interface for packet readers: readPacket returns one parsed packet, while cancel and
 * resume are reachable only within this package.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.readpacket;

import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

public abstract class RpcPacketReader {
    public abstract RpcPacket readPacket();
    abstract void cancelRead();
    abstract void resumeRead();
}
