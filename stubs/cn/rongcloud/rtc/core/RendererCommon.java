// Stand-in for the RTC SDK's RendererCommon (no registry serves the SDK).
package cn.rongcloud.rtc.core;

public class RendererCommon {

    public enum ScalingType {
    }
}
