/*
 * Wraps a 16-bit client id whose top four bits are a client type (monitor 0, normal 1, super 2)
 * and whose low twelve bits are a sub id. The setters rebuild the whole id through
 * _RPC_CLIENT_ID_, so one part changes while the other is kept. equal compares the whole id,
 * whereas isTheSameClient compares only sub ids, so one client is recognized across types.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

public class RpcClientId {
    public final static short INVALID_ID = -1;

    public final static byte MONITOR = 0;
    public final static byte NORMAL = 1;
    public final static byte SUPER = 2;
    /**
     * The default -1 is 0xFFFF: type() reads it as -1 and subId() as 0xFFF, the same value as
     * MAX_SUB_ID.
     */
    private short _id = INVALID_ID;

    public RpcClientId() {

    }
    public RpcClientId(final short id) {
        _id = id;
    }
    public RpcClientId(final RpcClientId id) {
        // Copies the short value, so later setters on either object leave the other unchanged.
        _id = id.getId();
    }

    public RpcClientId(final byte type, final short subId) {
        _id = _RPC_CLIENT_ID_(type, subId);
    }

    public final boolean equal(final short id) {
        return _id == id;
    }

    public final boolean equal(final RpcClientId id) {
        return _id == id._id;
    }

    public final short getId() {
        return _id;
    }

    public final boolean isMonitor() {
        return MONITOR == type();
    }

    public final boolean isMormal() {
        return NORMAL == type();
    }

    public final boolean isSuper() {
        return SUPER == type();
    }

    public final boolean isTheSameClient(final short id) {
        return isTheSameClient(new RpcClientId(id));
    }

    public final boolean isTheSameClient(final RpcClientId id) {
        return isTheSameClient(this, id);
    }

    public void setId(final short id) {
        _id = id;
    }

    public void setSubId(final short id) {
        // Keeps the current type and drops argument bits above 0xFFF. For example, with type 1 the
        // argument 0x2005 gives 0x1005.
        _id = _RPC_CLIENT_ID_(type(), id);
    }

    public void setType(final byte type) {
        _id = _RPC_CLIENT_ID_(type, subId());
    }

    public final short subId() {
        return (short) (_id & 0x0FFF);
    }

    public final byte type() {
        // The shift is arithmetic on the sign-extended value, so types 8..15 come back negative:
        // 0x9005 gives -7. Only types 0..7 round-trip unchanged. setType and setSubId still
        // rebuild the same bits because _RPC_CLIENT_ID_ masks the type with 0x000F (-7 & 0xF = 9).
        return (byte) (_id >> 12);
    }

    public static final short _RPC_CLIENT_ID_(final byte type, final short id) {
        // Example: type NORMAL (1) and id 5 give 0x1005. Only the low four bits of type and the
        // low twelve bits of id are kept.
        return (short) ((type & 0x000F) << 12 | (id & 0x0FFF));
    }

    public static final short _RPC_CLIENT_MONITOR_ID_(final short id) {
        return _RPC_CLIENT_ID_(RpcClientId.MONITOR, id);
    }

    public static final short _RPC_CLIENT_NORMAL_ID_(final short id) {
        return _RPC_CLIENT_ID_(RpcClientId.NORMAL, id);
    }

    public static final short _RPC_CLIENT_SUPER_ID_(final short id) {
        return _RPC_CLIENT_ID_(RpcClientId.SUPER, id);
    }

    public static final boolean isTheSameClient(final short lhs, final short rhs) {
        return isTheSameClient(new RpcClientId(lhs), new RpcClientId(rhs));
    }

    public static final boolean isTheSameClient(final RpcClientId lhs, final RpcClientId rhs) {
        // Only sub ids count: 0x0005 (monitor 5) and 0x2005 (super 5) are the same client here,
        // although equal() says they differ.
        return lhs.subId() == rhs.subId();
    }

    /**
     * 0xFFF is 4095, the largest value the twelve-bit sub id can hold.
     */
    public final static short MAX_SUB_ID = 0xFFF;
}
