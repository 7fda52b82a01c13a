/*
 * Base mms packet holding an RpcPacketId, a client id and a transaction number, written in that
 * order and read back in that order after the id is checked. Two static tests match packets by
 * transaction number, client sub id and id: one finds identical packets, the other a request and
 * its response.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import com.example.t10library.mms_rpc.common.Buffer;

import java.io.IOException;

public class RpcPacket {
    /**
     * Starts as INVALID_ID, so a packet never read or filled has a client id whose sub id is
     * 0xFFF.
     */
    public RpcClientId ClientId = new RpcClientId(RpcClientId.INVALID_ID);
    public short TransNum = -1;

    protected final RpcPacketId _id;

    public RpcPacket(final int numberId) {
        _id = new RpcPacketId(numberId);
    }
    public final RpcPacketId packeId() {
        return _id;
    }

    public void read(final Buffer buffer) {
        try {
            int packetId = buffer.read(0);

            // The id is checked before anything else is read. A buffer holding another packet type
            // therefore fails here, before ClientId or TransNum is changed.
            if (!_id.equal(packetId))
                throw new IOException("RpcPacket::read() ID mismatch");

            buffer.read(ClientId);
            TransNum = buffer.read(TransNum);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unchanged, so callers get the
            // IOException itself although read declares none. The throw keyword only ends the
            // statement, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    public void write(final Buffer buffer) {
        // Must stay in the same order as read: id, ClientId, TransNum.
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
    }

    public static boolean isTheSamePacket(final RpcPacket lhs, final RpcPacket rhs) {
        if (lhs.TransNum != rhs.TransNum)
            return false;
        // Client ids are compared by sub id only, so the same client seen with a different type
        // still matches.
        if (lhs.ClientId.subId() != rhs.ClientId.subId())
            return false;
        return lhs._id.equal(rhs._id);
    }

    public static boolean isRequestResponsePair(final RpcPacket rq, final RpcPacket rp) {
        if (rq.TransNum != rp.TransNum)
            return false;
        if (rq.ClientId.subId() != rp.ClientId.subId())
            return false;
        RpcPacketId rq_id = rq.packeId();
        RpcPacketId rp_id = rp.packeId();
        // Compares three parts of the ids instead of the whole id. A request and its response
        // therefore match when those parts agree, even if the rest of the id differs.
        return  rq_id.layer() == rp_id.layer() &&
                rq_id.subLayer() == rp_id.subLayer() &&
                rq_id.subId() == rp_id.subId();
    }

    public RpcPacket(final RpcPacket src) {
        // Makes a new RpcClientId from src's, so setters on the copy's client id leave the source
        // unchanged.
        ClientId = new RpcClientId(src.ClientId);
        TransNum = src.TransNum;
        _id = new RpcPacketId(src._id);
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
