// Stand-in for the RTC SDK's RCRTCRendererEventsListener (no registry serves the SDK): (type only).
package cn.rongcloud.rtc.api.stream.view;

public interface RCRTCRendererEventsListener {
}
