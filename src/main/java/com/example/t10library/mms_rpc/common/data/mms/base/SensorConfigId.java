/*
 * Packs a sensor configuration request into one int: the type sits in the top four bits (from bit
 * 28), the layer in the eight bits from bit 20, and the sub id in the low sixteen bits.
 * Constructors and setters build or patch that int, getters shift and mask the parts back out, and
 * equality and ordering compare the packed value as a whole.
 */
package com.example.t10library.mms_rpc.common.data.mms.base;

/**
 * WARNING: be sure to match the IDs to the server version here!
 */

public class SensorConfigId
{
	private int _id;

	public final static byte TYPE_READ = 0;   // poll value from sensor
	public final static byte TYPE_WRITE = 1;  // set parameter to sensor

	public final static byte LAYER_COMMON = (byte) 0x0;  // handle request on client side
	public final static byte LAYER_POS = (byte) 0x1;
	public final static byte LAYER_SCANNER = (byte) 0x2;
	public final static byte LAYER_CAMERA = (byte) 0x3;
	public final static byte LAYER_BOARD = (byte) 0x4;

	public final static byte LAYER_SPECIFIC = (byte) 0x5; //called from sensor impl.

	public static final short SENSOR_IGNORE = 0;

	public static final int INVALID_ID = -1;

	public final static short POS_ENABLE_COMBINE = 00;
	public final static short SCANNER_ENABLE_COMBINE = 00;

	// board specific sub ids
	public final static short BOARD_TRIG_PARAM = 00;

	public SensorConfigId(final int id) { _id = id; }
	public SensorConfigId(final SensorConfigId id) { _id = id._id; }

	public SensorConfigId(byte type, byte layer, short subid) { _id = MAKE_SCID(type, layer, subid); }

	/**
	 * Starts as INVALID_ID (-1), for which type() yields -1, so isSet and isGet are both false.
	 */
	public SensorConfigId() { _id = INVALID_ID; }

	public final boolean equal(SensorConfigId rh) { return _id == rh._id; }
	public final boolean equal(int rh_id) { return _id == rh_id; }
	public final boolean isLessThan(SensorConfigId rh) { return _id< rh._id; }
	public final boolean isGreaterThan(SensorConfigId rh) { return _id> rh._id; }
	public final short subId() { return (short) (_id & 0xffff); }
	/**
	 * The cast to byte keeps only bits 20 to 27, which drops the type bits above them.
	 */
	public final short layer() { return (short) ((byte) (_id >> 20)); }
	public final byte type() { return (byte) (_id >> 28); }
	public final boolean isSet()  { return type() == TYPE_WRITE; }
	public final boolean isGet()  { return type() == TYPE_READ; }

	public final int getId() { return _id; }

	public SensorConfigId setId(final int id) { _id = id; return this; }
	public SensorConfigId setSubid(final short subid) { _id =  subid | (_id &  ~(0xffff)); return this; }
	public SensorConfigId setLayer(final byte layer) { _id = layer << 20 | (_id &  0xf00fffff); return this; }
	public SensorConfigId setType(final byte type) { _id = type << 28 | (_id &  ~(0xf<<28)); return this; }

	/**
	 * Example: type 1, layer 3 and subid 5 give 0x10300005. The subid is masked to 16 bits so that
	 * a negative short cannot spill into the layer bits.
	 */
	public static final int MAKE_SCID(byte type, byte layer, short subid) {
		return type << 28  | layer << 20 | (0xffff & subid);
	}
};
