/*
 * Converts between the protocol's single-byte codes and the MMS enums, with one static switch for
 * each direction, plus helpers that turn states and results into display names. Every mapping is
 * written out case by case instead of being taken from enum ordinals, so reordering enum constants
 * leaves the byte codes unchanged, while adding a constant needs a matching case in both
 * directions. Decoders never throw on an unknown byte; each falls back to a fixed default
 * constant, and every encoder likewise returns a fallback byte for a constant without a case.
 * Switching on a null enum throws NullPointerException, so the encoders and the enum-taking string
 * helpers need non-null input.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

/**
 * 枚举与协议字节之间的转换
 */
public class EnumConvert
{
    /**
     * 相机状态枚举调换
     * @param in 输入枚举
     * @return 转换后的字节
     */
    public static byte CameraTypeToByte(CameraState in)
    {
        // Codes follow declaration order, 0 to 2; the default is reached only by a constant with
        // no case here, which is then sent as 0, the unconnected code.
        switch (in)
        {
            case CAMERA_UNCONNECTED:
                return (byte)0;
            case CAMERA_IDLE:
                return (byte)1;
            case CAMERA_CAPTURING:
                return (byte)2;
            default:
                return (byte)0;
        }
    }

    /**
     * 消息类型枚举调换
     * @param in 输入枚举
     * @return 转换后的字节
     */
    public static byte MessageTypeToByte(MessageType in)
    {
        // Codes 0 to 9 follow MessageType's declaration order; a constant with no case is sent as
        // 1, the info code, which is also the decoder's fallback.
        switch (in)
        {
            case MSG_TYPE_DEBUG:
                return (byte)0;
            case MSG_TYPE_INFO:
                return (byte)1;
            case MSG_TYPE_WARNING:
                return (byte)2;
            case MSG_TYPE_ERROR:
                return (byte)3;
            case MSG_TYPE_FATAL:
                return (byte)4;
            case MSG_TYPE_IMAGEDATA:
                return (byte)5;
            case MSG_TYPE_SHOWIMAGE:
                return (byte)6;
            case MSG_TYPE_CHANGEIMAGE:
                return (byte)7;
            case MSG_TYPE_SDMOUNTERROR:
                return (byte)8;
            case MSG_TYPE_NOTHING:
                return (byte)9;
            default:
                return (byte)1;
        }
    }

    /**
     * 作业类型调换
     * @param in 输入枚举
     * @return 转换后的字节
     */
    public static byte MmsAppTypeToByte(MmsAppType in)
    {
        // Land is 0 and is also the fallback, so an unmatched constant goes out as land.
        switch (in)
        {
            case MMS_APP_LAND:
                return (byte)0;
            case MMS_APP_MARINE:
                return (byte)1;
            case MMS_APP_AIRCRAFT:
                return (byte)2;
            case MMS_APP_MULTI:
                return (byte)3;
            default:
                return (byte)0;
        }
    }

    /**
     * 数据类型调换
     * @param in 输入枚举
     * @return 转换后的字节
     */
    public static byte MmsDataTypeToByte(MmsDataType in)
    {
        // Codes are not contiguous: positioning and GNSS/IMU take 0 and 1, point cloud 10 and 11,
        // and camera 20, so the byte is not the ordinal (MMS_DATA_PCD has ordinal 2 but code 10).
        switch (in)
        {
            case MMS_DATA_POS:
                return (byte)0;
            case MMS_DATA_GNSS_IMU:
                return (byte)1;
            case MMS_DATA_PCD:
                return (byte)10;
            case MMS_DATA_PCD_SYN:
                return (byte)11;
            case MMS_DATA_CAM_CNT:
                return (byte)20;
            default:
                return (byte)0;
        }
    }

    /**
     * MMS返回值调换
     * @param in 输入枚举
     * @return 转换后的字节
     */
    public static byte MmsResultToByte(MmsResult in)
    {
        // Success is 0, link-level failures take 50 to 54 and operation failures 100 to 104; a
        // constant with no case yields -1, which byteToMmsResult decodes to MMS_RES_ERROR.
        switch (in)
        {
            case MMS_RES_OK:return (byte)0;
            case MMS_RES_SERVICE_UNCONNECTED:return (byte)50;
            case MMS_RES_INCOMPATIBILITY:return (byte)51;
            case MMS_RES_REJECT:return (byte)52;
            case MMS_RES_RW_TIMEOUT:return (byte)53;
            case MMS_RES_RW_ERROR:return (byte)54;
            case MMS_RES_INVALID_PARAM:return (byte)100;
            case MMS_RES_UNINITIALIZED:return (byte)101;
            case MMS_RES_ILLEGAL_OPERATION:return (byte)102;
            case MMS_RES_OPERATION_TIMEOUT:return (byte)103;
            case MMS_RES_OPERATION_FAILED:return (byte)104;
            default:return (byte)-1;
        }
    }

    /**
     * RPC返回值转换
     * @param in 接收到的字节
     * @return 输入字节对应的枚举
     */
    public static MmsResult byteToMmsResult(byte in)
    {
        // Reverses MmsResultToByte and also maps 1 to MMS_RES_ERROR; every other byte, such as 7
        // or -1, decodes to MMS_RES_ERROR as well.
        switch (in)
        {
            case 0:return MmsResult.MMS_RES_OK;
            case 1:return MmsResult.MMS_RES_ERROR;
            case 50:return MmsResult.MMS_RES_SERVICE_UNCONNECTED;
            case 51:return MmsResult.MMS_RES_INCOMPATIBILITY;
            case 52:return MmsResult.MMS_RES_REJECT;
            case 53:return MmsResult.MMS_RES_RW_TIMEOUT;
            case 54:return MmsResult.MMS_RES_RW_ERROR;
            // The casts keep these labels as byte constants; 100 to 104 are below 127, so the
            // values are unchanged.
            case (byte)100:return MmsResult.MMS_RES_INVALID_PARAM;
            case (byte)101:return MmsResult.MMS_RES_UNINITIALIZED;
            case (byte)102:return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            case (byte)103:return MmsResult.MMS_RES_OPERATION_TIMEOUT;
            case (byte)104:return MmsResult.MMS_RES_OPERATION_FAILED;
            default:
                return MmsResult.MMS_RES_ERROR;
        }
    }

    /**
     * RPC状态枚举转换
     * @param in 接收到的字节
     * @return 输入字节对应的枚举
     */
    public static MmsState byteToMmsState(byte in)
    {
        // Reverses MmsStateToByte for 0 to 6; any other byte, such as 7 or a negative value, reads
        // as unconnected.
        switch (in)
        {
            case 0:return MmsState.MMS_STATE_UNCONNECTED;
            case 1:return MmsState.MMS_STATE_IDLE;
            case 2:return MmsState.MMS_STATE_RECORDING_POS;
            case 3:return MmsState.MMS_STATE_STARTING;
            case 4:return MmsState.MMS_STATE_READY;
            case 5:return MmsState.MMS_STATE_RECORDING_SCAN;
            case 6:return MmsState.MMS_STATE_STOPPING;
            default:return MmsState.MMS_STATE_UNCONNECTED;
        }
    }

    /////////////////////获取MMS状态相关方法/////////////////////
    /**
     * RPC状态枚举转换
     * @param in 输入枚举
     * @return 转换后的字节
     */
    public static byte MmsStateToByte(MmsState in)
    {
        // Codes 0 to 6 follow declaration order; a constant without a case is sent as 0, the same
        // code as unconnected.
        switch (in)
        {
            case MMS_STATE_UNCONNECTED:return 0;
            case MMS_STATE_IDLE:return 1;
            case MMS_STATE_RECORDING_POS:return 2;
            case MMS_STATE_STARTING:return 3;
            case MMS_STATE_READY:return 4;
            case MMS_STATE_RECORDING_SCAN:return 5;
            case MMS_STATE_STOPPING:return 6;
            default:
                return 0;
        }
    }

    /**
     * MMS状态字符串格式化
     * @param state 传入的数据
     * @return 数据对应的描述
     */
    public static String MmsStateStr(MmsState state)
    {
        // Returns the constant's own name for each listed state and MMS_STATE_UNKNOWN for a state
        // with no case.
        switch (state)
        {
            case MMS_STATE_UNCONNECTED:
                return "MMS_STATE_UNCONNECTED";
            case MMS_STATE_IDLE:
                return "MMS_STATE_IDLE";
            case MMS_STATE_RECORDING_POS:
                return "MMS_STATE_RECORDING_POS";
            case MMS_STATE_STARTING:
                return "MMS_STATE_STARTING";
            case MMS_STATE_READY:
                return "MMS_STATE_READY";
            case MMS_STATE_RECORDING_SCAN:
                return "MMS_STATE_RECORDING_SCAN";
            case MMS_STATE_STOPPING:
                return "MMS_STATE_STOPPING";
            default:
                return "MMS_STATE_UNKNOWN";
        }
    }

    /**
     * MMS状态字符串格式化
     * @param state 传入的字节
     * @return 数据对应的描述
     */
    public static String MmsStateStr(byte state)
    {
        // Goes through byteToMmsState first, so an out-of-range byte such as 9 yields
        // MMS_STATE_UNCONNECTED, not MMS_STATE_UNKNOWN.
        return MmsStateStr(byteToMmsState(state));
    }
    ///////////////////////////////////////////////////////////

    /////////////////////获取MMS结果相关方法/////////////////////

    /**
     * MMS结果字符串格式化
     * @param res 传入的数据
     * @return 数据对应的描述
     */
    public static String MmsResultStr(MmsResult res)
    {
        // Maps each result to a fixed display string and falls back to MMS_RES_UNKNOWN for a
        // constant with no case.
        switch (res)
        {
            case MMS_RES_OK:
                return "MMS_RES_OK";
            case MMS_RES_SERVICE_UNCONNECTED:
                return "MMS_RES_SERVICE_UNCONNECTED";
            case MMS_RES_INCOMPATIBILITY:
                return "MMS_RES_INCOMPATIBILITY";
            case MMS_RES_REJECT:
                return "MMS_RES_REJECT";
            case MMS_RES_RW_TIMEOUT:
                return "MMS_RES_RW_TIMEOUT";
            case MMS_RES_RW_ERROR:
                return "MMS_RES_RW_ERROR";
            case MMS_RES_INVALID_PARAM:
                return "MMS_RES_INVALID_PARAM";
            case MMS_RES_UNINITIALIZED:
                return "MMS_RES_UNINITIALIZED";
            case MMS_RES_ILLEGAL_OPERATION:
                return "MMS_RES_ILLEGAL_OPERATION";
            case MMS_RES_OPERATION_TIMEOUT:
                return "MMS_RES_OPERATION_TIMEOUT";
            case MMS_RES_OPERATION_FAILED:
                return "MMS_RES_OPERATION_FAILD";
            case MMS_RES_ERROR:
                return "MMS_RES_ERROR";
            default:
                return "MMS_RES_UNKNOWN";
        }
    }

    /**
     * MMS结果字符串格式化
     * @param res 传入的数据
     * @return 数据对应的描述
     */
    public static String MmsResultStr(byte res)
    {
        // Decodes through byteToMmsResult first, so an unrecognised byte such as 99 prints as
        // MMS_RES_ERROR rather than MMS_RES_UNKNOWN.
        return MmsResultStr(byteToMmsResult(res));
    }
    ///////////////////////////////////////////////////////////

    public static CameraState byteToCameraType(byte in)
    {
        // Reverses CameraTypeToByte; every byte other than 1 and 2, negatives included, reads as
        // unconnected.
        switch (in)
        {
            case 0:
                return CameraState.CAMERA_UNCONNECTED;
            case 1:
                return CameraState.CAMERA_IDLE;
            case 2:
                return CameraState.CAMERA_CAPTURING;
            default:
                return CameraState.CAMERA_UNCONNECTED;
        }
    }

    /**
     * Reverses MessageTypeToByte for 0 to 9; any other byte falls back to MSG_TYPE_INFO, the same
     * fallback the encoder uses, so an unknown message comes out as informational.
     */
    public static MessageType byteToMessageType(byte in)
    {
        switch (in)
        {
            case 0:return MessageType.MSG_TYPE_DEBUG;
            case 1:return MessageType.MSG_TYPE_INFO;
            case 2:return MessageType.MSG_TYPE_WARNING;
            case 3:return MessageType.MSG_TYPE_ERROR;
            case 4:return MessageType.MSG_TYPE_FATAL;
            case 5:return MessageType.MSG_TYPE_IMAGEDATA;
            case 6:return MessageType.MSG_TYPE_SHOWIMAGE;
            case 7:return MessageType.MSG_TYPE_CHANGEIMAGE;
            case 8:return MessageType.MSG_TYPE_SDMOUNTERROR;
            case 9:return MessageType.MSG_TYPE_NOTHING;
            default:
                return MessageType.MSG_TYPE_INFO;
        }
    }

    /**
     * Reverses MmsAppTypeToByte; bytes outside 0 to 3 select land mode.
     */
    public static MmsAppType byteToMmsAppType(byte in)
    {
        switch (in)
        {
            case 0:return MmsAppType.MMS_APP_LAND;
            case 1:return MmsAppType.MMS_APP_MARINE;
            case 2:return MmsAppType.MMS_APP_AIRCRAFT;
            case 3:return MmsAppType.MMS_APP_MULTI;
            default:return MmsAppType.MMS_APP_LAND;
        }
    }

    /**
     * Only 0, 1, 10, 11 and 20 are recognised; a byte in a gap, such as 2 or 12, decodes to
     * MMS_DATA_POS.
     */
    public static MmsDataType byteToMmsDataType(byte in)
    {
        switch (in)
        {
            case 0:return MmsDataType.MMS_DATA_POS;
            case 1:return MmsDataType.MMS_DATA_GNSS_IMU;
            case 10:return MmsDataType.MMS_DATA_PCD;
            case 11:return MmsDataType.MMS_DATA_PCD_SYN;
            case 20:return MmsDataType.MMS_DATA_CAM_CNT;
            default:return MmsDataType.MMS_DATA_POS;
        }
    }

    /**
     * Byte 1 requests a reboot; 0 and every other value mean shutdown.
     */
    public static ShutdownType byteToShutdownType(byte in)
    {
        switch (in)
        {
            case 0:return ShutdownType.SD_TYPE_SHUTDOWN;
            case 1:return ShutdownType.SD_TYPE_REBOOT;
            default:
                return ShutdownType.SD_TYPE_SHUTDOWN;
        }
    }

    /**
     * Byte 1 selects distance triggering; 0 and every other value select timer triggering.
     */
    public static TriggerMode byteToTriggerMode(byte in)
    {
        switch (in)
        {
            case 0:return TriggerMode.TRIG_MODE_TIMER;
            case 1:return TriggerMode.TRIG_MODE_DIST;
            default:return TriggerMode.TRIG_MODE_TIMER;
        }
    }

    /**
     * Inverse of byteToTriggerMode; a constant without a case is sent as 0, the timer code.
     */
    public static byte TiggerModeToByte(TriggerMode in)
    {
        switch (in)
        {
            case TRIG_MODE_TIMER:return 0;
            case TRIG_MODE_DIST:return 1;
            default:
                return 0;
        }
    }

    /**
     * Inverse of byteToShutdownType; an unmatched constant is sent as 0, the shutdown code.
     */
    public static byte ShutdownTypeToByte(ShutdownType in)
    {
        switch (in)
        {
            case SD_TYPE_SHUTDOWN:return 0;
            case SD_TYPE_REBOOT:return 1;
            default:
                return 0;
        }
    }

    /**
     * Codes 0 to 2 follow MmsScanType's declaration order, and 0 is also the fallback.
     */
    public static byte MmsScanTypeToByte(MmsScanType in)
    {
        switch (in)
        {
            case MMS_ST_READY_REC_READY:return 0;
            case MMS_ST_READY_REC_STOP:return 1;
            case MMS_ST_REC_STOP:return 2;
            default:
                return 0;
        }
    }

    /**
     * Reverses MmsScanTypeToByte; bytes outside 0 to 2 fall back to MMS_ST_READY_REC_READY.
     */
    public static MmsScanType byteToMmsScanType(byte in)
    {
        switch (in)
        {
            case 0:return MmsScanType.MMS_ST_READY_REC_READY;
            case 1:return MmsScanType.MMS_ST_READY_REC_STOP;
            case 2:return MmsScanType.MMS_ST_REC_STOP;
            default:
                return MmsScanType.MMS_ST_READY_REC_READY;
        }
    }
}
