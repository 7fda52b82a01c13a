/*
 * Ladybug packet base that carries one typed payload object, mDat, alongside the id and header
 * fields of RpcPacket.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public abstract class RpcPacketTemplate<T extends Base> extends RpcPacket {
    public RpcPacketTemplate(final short id, final T t) {
        super(id);
        mDat = t;
    }

    /**
     * Being static, this field is what a subclass resolves to when referenced as Sub._PACKET_ID_
     * without declaring its own, giving 0x0000.
     */
    public final static short _PACKET_ID_ = (short) 0x0000;

    public T mDat;

    public final T getDat() {
        return mDat;
    }

    public RpcPacketTemplate(final RpcPacketTemplate src) {
        super(src);
        // The source's payload reference is taken as is, so the copy and the source share one mDat
        // object. The cast is unchecked because src is a raw type.
        mDat = (T) src.mDat;
    }
}
