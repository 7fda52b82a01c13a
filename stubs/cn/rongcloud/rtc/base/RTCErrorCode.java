// Stand-in for the RTC SDK's RTCErrorCode (no registry serves the SDK): an SDK result with its value and reason.
package cn.rongcloud.rtc.base;

public class RTCErrorCode {

    private final int value;
    private final String reason;

    public RTCErrorCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int getValue() {
        return value;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return value + " " + reason;
    }
}
