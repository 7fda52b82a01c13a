// Stand-in for the RTC SDK's EglBase (no registry serves the SDK): the EGL context holder (type only).
package cn.rongcloud.rtc.core;

public interface EglBase {

    interface Context {
    }
}
