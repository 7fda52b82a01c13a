/*
 * Packs an RPC packet identifier into one int and unpacks it again. A 3-bit type sits in bits
 * 29-31, a 3-bit layer in bits 26-28, a 6-bit sub layer in bits 20-25 and a 16-bit sub id in bits
 * 0-15, and bits 16-19 stay zero. The static *_ID_ helpers fix type, layer and sub layer and pass
 * the sub id to _RPC_PACKET_ID_. The accessors and is* tests read those fields back out of _id
 * with shifts and masks.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

import com.example.t10library.mms_rpc.common.data.Base;

public class RpcPacketId extends Base{
/*
 * Types
 */
	public static byte		ONEWAY = 0;
	public static byte		REQUEST = 1;
	public static byte		RESPONSE = 2;

	/*
	* Layers
	*/

	public static byte		APP = 1;
	public static byte		RPC = 0;

/*
 * App sub layers
 */
	public static byte		APP_ONEWAY = 0;

	public static byte		APP_CONTROL = 3;

	public static byte		APP_QUERY = 1;

	public static byte		APP_SETTING = 2;

/* Rpc sub layers */

	public static byte		RPC_COMMAND = 2;


	public static byte		RPC_ONEWAY = 0;

	public static byte		RPC_QUERY = 1;


	/**
	 * -1 has every bit set, so type and layer read as 7 and sub layer as 63. None of these match
	 * the constants above, so every is* test returns false for it.
	 */
	public static final int	
							INVALID_ID 				=	-1;

/**
 * Member fields
 */
	private int				_id;
/**
 * Constructors
 */
	public RpcPacketId() {
		_id = INVALID_ID;
	}

	public RpcPacketId(final RpcPacketId rhs) {
		_id = rhs._id;
	}

	public RpcPacketId(byte type, byte layer, byte subLayer, short subId) {
		_id = _RPC_PACKET_ID_(type,layer,subLayer,subId);
	}

	public RpcPacketId(int id) {
		_id = id;
	}


/**
 * Public methods
 */
	public static final int _APP_OW_ID_(short subId) {
		// A one-way APP id has only the layer bit above the sub id, e.g. sub id 2003 gives (1 <<
		// 26) | 0x7D3 = 0x040007D3.
		return _RPC_PACKET_ID_(ONEWAY,APP,APP_ONEWAY,subId);
	}
	public static final int _APP_RP_CONTROL_ID_(short subId) {
		return _APP_RP_ID_(APP_CONTROL,subId);
	}
	public static final int _APP_RP_ID_(byte subLayer, short subId) {
		return _RPC_PACKET_ID_(RESPONSE,APP,subLayer,subId);
	}
	public static final int _APP_RP_QUERY_ID_(short subId) {
		return _APP_RP_ID_(APP_QUERY,subId);
	}
	public static final int _APP_RP_SETTING_ID_(short subId) {
		return _APP_RP_ID_(APP_SETTING,subId);
	}
	public static final int _APP_RQ_CONTROL_ID_(short subId) {
		return _APP_RQ_ID_(APP_CONTROL,subId);
	}
	public static final int _APP_RQ_ID_(byte subLayer, short subId) {
		return _RPC_PACKET_ID_(REQUEST,APP,subLayer,subId);
	}
	public static final int _APP_RQ_QUERY_ID_(short subId) {
		return _APP_RQ_ID_(APP_QUERY,subId);
	}
	public static final int _APP_RQ_SETTING_ID_(short subId) {
		return _APP_RQ_ID_(APP_SETTING,subId);
	}
	public static final int _RPC_OW_ID_(short subId) {
		return _RPC_PACKET_ID_(ONEWAY,RPC,RPC_ONEWAY,subId);
	}
	public static final int _RPC_RP_COMMAND_ID_(short subId) {
		return _RPC_RP_ID_(RPC_COMMAND,subId);
	}
	public static final int _RPC_RP_ID_(byte subLayer, short subId) {
		return _RPC_PACKET_ID_(RESPONSE,RPC,subLayer,subId);
	}
	public static final int _RPC_RP_QUERY_ID_(short subId) {
		return _RPC_RP_ID_(RPC_QUERY,subId);
	}
	public static final int _RPC_RQ_COMMAND_ID_(short subId) {
		return _RPC_RQ_ID_(RPC_COMMAND,subId);
	}
	public static final int _RPC_RQ_ID_(byte subLayer, short subId) {
		return _RPC_PACKET_ID_(REQUEST,RPC,subLayer,subId);
	}
	public static final int _RPC_RQ_QUERY_ID_(short subId) {
		return _RPC_RQ_ID_(RPC_QUERY,subId);
	}
	
	/**
	 * Orders by the signed int value, so with types 0-2 in the top bits every one-way id sorts
	 * before every request, and every request before every response.
	 */
	public final int compare(RpcPacketId rhs) {
		return (_id > rhs._id) ? 1 : (_id == rhs._id) ? 0 : -1;   
	}

	public final boolean equal(RpcPacketId rhs) {
		return _id == rhs._id;
	}

	public final boolean equal(int id) {
		return _id == id;
	}

	public final int getId() {
		return _id;
	}

	public final boolean isApp() {
		return layer() == APP;
	}

	public final boolean isAppControl() {
		return isApp() && subLayer() == APP_CONTROL;
	}

	/**
	 * Unlike isAppQuery, isAppSetting and isAppControl, this also requires type ONEWAY; those
	 * three ignore the type and match both requests and responses of their sub layer.
	 */
	public final boolean isAppOneway() {
		return isOneway() && isApp() && subLayer() == APP_ONEWAY;
	}

	public final boolean isAppQuery() {
		return isApp() && subLayer() == APP_QUERY;
	}

	public final boolean isAppSetting() {
		return isApp() && subLayer() == APP_SETTING;
	}

	public final boolean isOneway() {
		return type() == ONEWAY;
	}

	public final boolean isRequest() {
		return type() == REQUEST;
	}

	public final boolean isResponse() {
		return type() == RESPONSE;
	}

	public final boolean isRpc() {
		return layer() == RPC;
	}

	public final boolean isRpcCommond() {
		return isRpc() && subLayer()  == RPC_COMMAND;
	}

	public final boolean isRpcOneway() {
		return isOneway() && isRpc() && subLayer() == RPC_ONEWAY;
	}

	public final boolean isRpcQuery() {
		return isRpc() && subLayer() == RPC_QUERY;
	}

	/**
	 * Masking after the shift keeps the result in 0-7 even when a type of 4 or more sets the sign
	 * bit and >> fills with ones.
	 */
	public final byte layer() {
		return (byte) ((_id >> 26) & 0x07);
	}

	public void setId(int id) {
		_id = id;
	}
	
	/**
	 * Returns the low 16 bits as a signed short, so a stored sub id of 0x8000 reads back as
	 * -32768, the same value it was built from.
	 */
	public final short subId() {
		return (short) (_id & 0xffff);
	}
	
	public final byte subLayer() {
		return (byte) ((_id >> 20) & 0x3f);
	}
	
	public final byte type() {
		return (byte) ((_id >> 29) & 0x07);
	}
	
/**
 * Static library
 */
	static int	_RPC_PACKET_ID_(byte type, byte layer, byte subLayer, short subId) {
		// Example: REQUEST, APP, APP_QUERY, sub id 5 gives (1 << 29) | (1 << 26) | (1 << 20) | 5 =
		// 0x24100005. Only subId is masked, so type and layer must be 0-7 and subLayer 0-63, all
		// non-negative, or the shifted bits spill into the neighbouring fields.
		return (type << 29) | (layer << 26) | (subLayer << 20) | (subId & 0xffff);  
	}
	
}
