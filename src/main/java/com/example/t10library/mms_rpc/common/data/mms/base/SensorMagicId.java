package com.example.t10library.mms_rpc.common.data.mms.base;

/**
 * WARNING: be sure to match the IDs to the server version here!
 */
public class SensorMagicId 
{
	/**
	 * Packed id: layer in bits 20-27 and sub id in bits 0-15. MAKE_SMID always sets the top four
	 * bits.
	 */
	private int _id;
	
	public final static byte LAYER_COMMON = 0x0;
	public final static byte LAYER_POS = (byte) 0x1;
	public final static byte LAYER_SCANNER = (byte) 0x2;
	public final static byte LAYER_CAMERA = (byte) 0x3;
	public final static byte LAYER_BOARD = (byte) 0x4;
	
	public final static byte LAYER_SPECIFIC = (byte) 0x5;
	
	/**
	 * All bits set, so it can't be told apart by layer() or subId() alone. Compare the whole id
	 * instead.
	 */
	public static final int INVALID_ID = -1;

	// camera specific subIds
	public static final short CAMERA_START_REC = 0;
	public static final short CAMERA_STOP_REC = 1;

	// pos specific subIds
	public static final short POS_START_REC = 0;
	public static final short POS_STOP_REC = 1;

	// scanner specific subIds
	public static final short SCANNER_START_ROT = 0;
	public static final short SCANNER_START_REC = 1;
	public static final short SCANNER_STOP_REC = 2;
	public static final short SCANNER_STOP_ROT = 3;
	public static final short SCANNER_EMERG_STOP = 4;

	// board subIds
	public static final short BOARD_START_REC_POS = 0;        // start record by trigger-pulse and do set current time in logger for Pos
	public static final short BOARD_START_REC_SCN = 1;        // start record by trigger-pulse for Scanner
	public static final short BOARD_STOP_REC_SCN = 2;         // stop record for Scanner
	public static final short BOARD_STOP_REC_POS = 3;         // stop record by trigger-pulse for Pos
	public static final short BOARD_PAUSE_TRIG = 4;           // pause trigger
	public static final short BOARD_RESUME_TRIG = 5;          // resume trigger

	// generic
	public static final short SENSOR_RESET = 0;
	public static final short SENSOR_INIT = 1;
	public static final short SENSOR_CONNECT = 2;
	public static final short SENSOR_DISCONNECT = 3;
	public static final short SENSOR_SHUTDOWN = 4;

	public SensorMagicId(final int id) { _id = id; }
	public SensorMagicId(final SensorMagicId id) { _id = id._id; }

	public SensorMagicId(byte layer, short subid) { _id = MAKE_SMID(layer,subid); }
	public SensorMagicId() { _id = INVALID_ID; }
	/**
	 * Compares the whole packed int, including the fixed top bits.
	 */
	public final boolean equal(SensorMagicId rh) { return _id == rh._id; }
	public final boolean equal(int rh_id) { return _id == rh_id; }
	public final boolean isLessThan(SensorMagicId rh) { return _id< rh._id; }
	public final boolean isGreaterThan(SensorMagicId rh) { return _id> rh._id; }
	public final short subId() { return (short) (_id & 0xffff); }
	/**
	 * Takes bits 20-27. The fixed top nibble lies above them and is cut off by the byte cast.
	 */
	public final byte layer() { return (byte) (_id >> 20); }
	
	public final int getId() { return _id; }
	
	public SensorMagicId setId(final int id) { _id = id; return this; }
	public SensorMagicId setSubid(final short subid) { _id =  subid | (_id &  ~(0xffff)); return this; }
	/**
	 * The mask 0xf00fffff keeps the top nibble and the sub id.
	 */
	public SensorMagicId setLayer(final byte layer) { _id = layer << 20 | (_id &  0xf00fffff); return this; }
	
	/**
	 * The top nibble is forced to 0xf, so every made id is negative. Example: layer 3, sub id 1
	 * gives 0xF0300001.
	 */
	public static final int MAKE_SMID(byte layer, short subid) {
		return layer << 20 | 0xf0000000 | (0xffff & subid);
	}
}
