/*
 * mms packet carrying one public payload, Dat, of a Base subtype, alongside the id, client id and
 * transaction number.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import com.example.t10library.mms_rpc.common.data.Base;

public class RpcDataPacket<DATA extends Base> extends RpcPacket {
    public DATA Dat;

    public RpcDataPacket(final int numberId, final DATA dat) {
        super(numberId);
        Dat = dat;
    }

    public RpcDataPacket(final RpcPacketId packetId, final DATA dat) {
        // Passes the numeric value held by the RpcPacketId to the int constructor, so the base
        // builds its own RpcPacketId from it.
        super(packetId.getId());
        Dat = dat;
    }

    public RpcDataPacket(final RpcDataPacket<Base> src) {
        super(src);
        try {
            // Copies the payload by clone, so the new packet does not share Dat with src. On
            // CloneNotSupportedException the trace is printed and Dat stays null; a null src.Dat
            // throws NullPointerException.
            Dat = (DATA) src.Dat.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
