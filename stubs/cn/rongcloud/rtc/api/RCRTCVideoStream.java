// Stand-in for the RTC SDK's RCRTCVideoStream (no registry serves the SDK): a stream that carries video (type only).
package cn.rongcloud.rtc.api;

public interface RCRTCVideoStream {
}
