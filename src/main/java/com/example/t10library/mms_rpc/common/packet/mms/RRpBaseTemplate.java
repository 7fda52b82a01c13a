/*
 * Data packet with an extra typed header, Head; the id and payload constructors leave Head null
 * for subclasses to set.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import com.example.t10library.mms_rpc.common.data.Base;

public class RRpBaseTemplate<THead extends Base, DATA extends Base> extends RpcDataPacket<DATA>{
    public RRpBaseTemplate(final int id, final DATA dat) {
        super(id, dat);
    }
    public RRpBaseTemplate(final RpcPacketId id, final DATA dat) {
        super(id, dat);
    }
    public THead Head;

    public RRpBaseTemplate(RRpBaseTemplate src) {
        super(src);
        try {
            // Head is cloned, not shared. If clone throws CloneNotSupportedException, the trace is
            // printed and Head stays null; a null src.Head raises an uncaught
            // NullPointerException.
            Head = (THead) src.Head.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
