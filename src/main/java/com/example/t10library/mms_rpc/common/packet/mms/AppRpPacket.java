/*
 * Response packet whose wire form is the base packet fields followed by an AppResponseHead. The id
 * and payload constructors give it a fresh head, while the copy constructor gets the head that
 * RRpBaseTemplate cloned from the source.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.dt_app.AppResponseHead;

public class AppRpPacket<DATA extends Base> extends RRpBaseTemplate<AppResponseHead, DATA> {
    public AppRpPacket(final int id, final DATA dat) {
        super(id, dat);
        Head = new AppResponseHead();
    }
    public AppRpPacket(final RpcPacketId id, final DATA dat) {
        super(id, dat);
        Head = new AppResponseHead();
    }
    public AppRpPacket(final RpcRpPacket src) {
        super(src);
    }
    @Override
    public void read(Buffer buffer) {
        // Base fields come first in both read and write. Keeping the same order on both sides is
        // what lets a written packet read back; swapping it in only one of them would misplace the
        // head.
        super.read(buffer);
        buffer.read(Head);
    }
    @Override
    public void write(Buffer buffer) {
        super.write(buffer);
        buffer.write(Head);
    }
}
