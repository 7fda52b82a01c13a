/*
 * Holds the short sub-ids that RpcPacketId builders turn into the int packet ids of the
 * rpc_packet_def classes. The same number recurs across tables, so the builder used, such as
 * _APP_RP_CONTROL_ID_ or _APP_RP_SETTING_ID_, decides which table a value belongs to. Changing a
 * value here changes the _PACKET_ID_ of every class built from it.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

/**
 * Sub-ids of the request/response pairs, one table per layer and sub-layer; a request and its
 * response share one. Only 103, 104, 105 and 107 of the app control table come with the library;
 * the others are this build's own choice, unique within their table.
 */
public final class PacketSubId {
    /** RPC command sub-layer. */
    public static final class RPC_COMMAND {
        /**
         * Values 1 to 4 also appear in APP_CONTROL with other meanings; SHUTDOWN is 3 here but 4
         * there.
         */
        public static final short CONNECT = 1;
        public static final short DISCONNECT = 2;
        public static final short SHUTDOWN = 3;
        public static final short TERMINAL = 4;
    }

    /** App control sub-layer. */
    public static final class APP_CONTROL {
        public static final short CONNECT = 1;
        public static final short DISCONNECT = 2;
        public static final short RESET = 3;
        public static final short SHUTDOWN = 4;
        public static final short GO_HOME = 5;
        public static final short RECONNECT_CAMERA = 6;
        public static final short DISCONNECT_CAMERA = 7;
        public static final short FORMAT_SD = 8;
        /**
         * Values from 100 form a separate block; no entry takes 106.
         */
        public static final short START_RECORD_PCD = 100;
        public static final short START_ROTATION = 101;
        public static final short START_RECORD_POS = 102;
        public static final short STOP_RECORD_PCD = 103;
        public static final short STOP_ROTATION = 104;
        public static final short STOP_RECORD_POS = 105;
        public static final short TAKE_PICTURE = 107;
    }

    /** App setting sub-layer. */
    public static final class APP_SETTING {
        /**
         * The first four entries have query twins at 9 to 12, so a setting and its query read-back
         * differ by both table and number.
         */
        public static final short SELECT_SENSOR_FILE = 1;
        public static final short SETTING_BULK = 2;
        public static final short SENSOR_SETTING = 3;
        public static final short SENSOR_MAGIC = 4;
        /**
         * Shares 5 with APP_CONTROL.GO_HOME and APP_QUERY.ACQ_INFO; only the builder used keeps
         * them apart.
         */
        public static final short MAP_LOCTION = 5;
    }

    /** App query sub-layer. */
    public static final class APP_QUERY {
        public static final short SERVICE_INFO = 1;
        public static final short STATUS = 2;
        public static final short FULL_STATUS = 3;
        public static final short INFO = 4;
        public static final short ACQ_INFO = 5;
        public static final short SENSOR_FILES = 6;
        public static final short TIME4ROT = 7;
        public static final short FILE_MANGER = 8;
        public static final short SELECT_SENSOR_FILE = 9;
        public static final short SETTING_BULK = 10;
        public static final short SENSOR_SETTING = 11;
        public static final short SENSOR_MAGIC = 12;
        /**
         * The position entries run from 13 to 19, after the setting read-backs.
         */
        public static final short POSITION = 13;
        public static final short ORIENTATION = 14;
        public static final short VELOCITY = 15;
        public static final short DISTANCE = 16;
        public static final short POS_STATE = 17;
        public static final short DOP = 18;
        public static final short SATELLITES = 19;
    }
}
