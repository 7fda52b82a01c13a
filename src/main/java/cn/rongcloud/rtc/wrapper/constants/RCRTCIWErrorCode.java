/*
 * Fixed list of result codes, each carrying the int that getCode returns.
 */
package cn.rongcloud.rtc.wrapper.constants;

/** Codes the engine returns: SUCCESS is 0, every error is distinct and negative. */
public enum RCRTCIWErrorCode {
    SUCCESS(0),
    PARAM_ERROR(-1),
    ENGINE_DESTROYED(-2),
    RTC_ENGINE_NOT_INIT(-3),
    LOCAL_USER_NOT_IN_RTC_ROOM(-4),
    REMOTE_USER_NOT_IN_RTC_ROOM(-5),
    CURRENT_USER_NOT_IN_LIVE(-6),
    STREAM_NOT_FIND(-7),
    NOT_SUPPORT_YET(-8),
    SWITCH_CAMERA_ERROR(-9),
    CREATE_CUSTOM_STREAM_ERROR(-10),
    OPERATE_WATER_MARK_ERROR(-11),
    START_AUDIO_MIX_FAILED(-12),
    CUSTOM_FILE_OPEN_ERROR(-13);

    private final int code;

    RCRTCIWErrorCode(int code) {
        this.code = code;
    }

    /**
     * Use this rather than ordinal(): PARAM_ERROR has ordinal 1 but code -1, and there is no
     * lookup from an int back to a constant.
     */
    public int getCode() {
        return code;
    }
}
