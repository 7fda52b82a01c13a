/*
 * Packs a sensor identifier into one int, with the sensor type in bits 24-31, the sub type in bits
 * 8-23 and an index in bits 0-7. MAKE_OID builds the type and sub type part, and MAKE_SID ORs the
 * index into it. Each getter or setter reads or replaces a single field using shifts and masks.
 * getObjectId clears the index, so isSameType treats ids that differ only in index as equal.
 */
package com.example.t10library.mms_rpc.common.packet.mms;

public class SensorId {

	/**
	 * member fields
	 */
	private int _id;
	/**
	 * constants
	 */
	public static final int INVALID_SID = -1;
	public static byte SENSOR_POS = 1;
	public static byte SENSOR_SCANNER = 2;
	public static byte SENSOR_CAMERA = 3;
	public static byte SENSOR_BOARD = 4;

	public static short POS_FAKE = 1;
	public static short POS_APX15 = 100;

	public static short BOARD_FAKE = 1;
	public static short BOARD_V2 = 2;

	public static short SCANNER_FAKE_0 = 1;
	public static short SCANNER_FAKE_1 = 2;
	public static short SCANNER_FAKE_2 = 3;
	public static short SCANNER_VLP16 = 4;
	public static short SCANNER_HDL32E = 5;
	public static short SCANNER_ILSP = 6;
	public static short SCANNER_MINI_VUX_1UAV = 7;
	public static short SCANNER_VUX_1UAV = 8;
	public static short SCANNER_VUX_1LR = 9;
	public static short SCANNER_VLP_32C = 10;
	public static short SCANNER_ILSP_SLIM = 11;
	public static short SCANNER_MINI_VUX_1DL = 12;
	public static short SCANNER_Pandar16 = 15;
	public static short SCANNER_RS16 = 22;

	public static short CAMERA_FAKE = 1;
	public static short CAMERA_LADYBUG5 = 2;
	public static short CAMERA_INSTA360 = 3;

	public SensorId() { this._id = INVALID_SID; }

	public SensorId(final SensorId id) { this._id = id._id;}

	public SensorId(byte sensorType, short subType, byte index) {
		this._id = MAKE_SID(sensorType, subType, index);
	}

	public SensorId(int id) {
		this._id = id;
	}

	public final boolean equal(SensorId id) {
		return this._id == id._id;
	}

	public final boolean equal(int id) {
		return this._id == id;
	}

	public final int getId() { return this._id; }

	/**
	 * Example: 0x02000401 (SENSOR_SCANNER, SCANNER_VLP16, index 1) gives 0x02000400.
	 */
	public final int getObjectId() { return this._id & ~0xFF;}

	public void setId(int id) {
		this._id = id;
	}

	public void setId(SensorId id) {
		this._id = id._id;
	}

	/**
	 * The cast to byte makes a type of 128 or more read back negative, and INVALID_SID reads as
	 * -1, which matches no SENSOR_* constant.
	 */
	public final byte sensorType() {
		return (byte) ((this._id >> 24) & 0xFF);
	}

	public void setSensorType(byte sensorType) {
		this._id = (sensorType << 24) | (this._id & 0x00FFFFFF);
	}

	public final short subType() {
		return (short) ((this._id >> 8) & 0xFFFF);
	}

	public void setSubType(short subType){
		// The shift binds before |, so the shifted sub type is ORed into an id whose bits 8-23
		// were cleared, and type and index are kept. A negative short sign-extends over the type
		// bits.
		this._id = subType << 8 | (this._id & ~0x00FFFF00);
	}

	public final byte index() {
		return (byte) (this._id & 0xFF);
	}

	public void setIndex(byte index) {
		// The same rule as MAKE_SID applies: the index must be 0-127 to leave the upper 24 bits
		// intact.
		this._id = index | (this._id & ~0xFF);
	}

	public final boolean isBoard() {
		return sensorType() == SENSOR_BOARD;
	}

	public final boolean isCamera() {
		return sensorType() == SENSOR_CAMERA;
	}
	public final boolean isPos() {
		return sensorType() == SENSOR_POS;
	}

	public final boolean isSameSensorType(SensorId id) {
		return this.sensorType() == id.sensorType();
	}

	public final boolean isSameType(SensorId id) {
		return this.getObjectId() == id.getObjectId();
	}

	public final boolean isScanner() {
		return sensorType() == SENSOR_SCANNER;
	}

	/**
	 * The index byte is widened to int before the OR, so a negative one (e.g. -1 becomes
	 * 0xFFFFFFFF) overwrites type and sub type; keep index in 0-127.
	 */
	public static final int MAKE_SID(byte sensorType, short subType, byte index){
		return   MAKE_OID(sensorType, subType) | index;
	}

	public static final int MAKE_OID(byte sensorType, short subType) {
		// subType must be 0-32767 for the same reason; e.g. (2 << 24) | (4 << 8) = 0x02000400.
		return (sensorType << 24) | (subType << 8);
	}
}
