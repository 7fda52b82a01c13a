/*
 * Creates a fresh packet for Factory; each packet class's no-argument create_instance fits it as a
 * method reference.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

public interface CallbackCreateInstance <T extends RpcPacketTemplate> {
    RpcPacket create();
}
