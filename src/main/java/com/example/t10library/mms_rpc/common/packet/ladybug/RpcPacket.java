/*
 * Base class for ladybug packets. A 16-bit id holds the kind in its top four bits (request 0x0000,
 * response 0x1000, one-way 0x2000) and a sub-type in its low twelve bits; the is... predicates
 * classify a packet by reading those two parts. Subclasses supply read and write, and the copy
 * constructor carries over the id with the public ClientId and TransNum.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;

public abstract class RpcPacket {
    public final static short TYPE_RQ = (short) 0x0000;
    public final static short TYPE_RP = (short) 0x1000;
    public final static short TYPE_OW = (short) 0x2000;

    /**
     * Example: type 0x1000 and subId 0x0123 give 0x1123. Bits of type below 0xF000 and of subId
     * above 0x0FFF are dropped, so subId 0x1234 keeps only 0x234.
     */
    public static short MAKE_PCK_ID(short type, short subId) {
        return (short) ((type & 0xF000) | (subId & 0x0FFF));
    }

    public abstract void read(final Buffer buffer);
    public abstract void write(final Buffer buffer);

    public RpcPacket(final short id) {
        _id = id;
    }

    public final boolean isOneWay() {
        // Compares only the top four bits, so an id such as 0x3005 is neither request, response
        // nor one-way.
        return (short) (_id & 0xF000) == TYPE_OW;
    }
    public boolean isOneWayPck() {
        short subType = subType();
        // Needs both the one-way kind and a sub-type in 2500..2999. For example, 0x29C4 (sub-type
        // 2500) passes, while 0x09C4 has the same sub-type but is a request and fails.
        return isOneWay() && subType >= 2500 && subType < 3000;
    }
    public boolean isOperationRpPck() {
        short subType = subType();
        // Operation packets use sub-types 500..1499 and query packets 1500..2499. Requests and
        // responses share these ranges, so only the top nibble tells a request from its response.
        return isResponse() && subType >= 500 && subType < 1500;
    }
    public boolean isOperationRqPck() {
        short subType = subType();
        return isRequest() && subType >= 500 && subType < 1500;
    }
    public boolean isQueryRpPck() {
        short subType = subType();
        return isResponse() && subType >= 1500 && subType < 2500;
    }
    public boolean isQueryRqPck() {
        short subType = subType();
        return  isRequest() && subType >= 1500 && subType < 2500;
    }

    public final boolean isRequest() {
        return (short) (_id & 0xF000) == TYPE_RQ;
    }

    public final boolean isResponse() {
        return (short) (_id & 0xF000) == TYPE_RP;
    }
    public boolean isRpcPck() {
        short subType = subType();
        // Unlike the other range tests this ignores the kind, so a request, response or one-way
        // packet with a sub-type below 500 all count.
        return subType >= 0 && subType < 500;
    }
    public final short packetId() {
        return _id;
    }
    public final short subType() {
        // Masking with 0xFFF leaves 0..4095, so the result is never negative, even for ids whose
        // top bit is set.
        return (short) (_id & 0xFFF);
    }

    /**
     * Both start at -1 and are set directly by whoever builds or fills the packet.
     */
    public short ClientId = -1;
    public short TransNum = -1;

    protected final short _id;

    /**
     * Copies the id and both header fields; no subclass data is copied here.
     */
    public RpcPacket(final RpcPacket src) {
        ClientId = src.ClientId;
        TransNum = src.TransNum;
        _id = src._id;
    }
}
