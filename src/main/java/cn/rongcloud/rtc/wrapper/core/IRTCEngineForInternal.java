package cn.rongcloud.rtc.wrapper.core;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWListener;
import cn.rongcloud.rtc.wrapper.listener.IRCRTCIWLocalDeviceErrorListener;

/** 供内部类访问Engine的方法汇总 */
public interface IRTCEngineForInternal {

    // 获取底层Engine
    RCRTCEngine getEngine();

    // 获取本地设备错误监听
    IRCRTCIWLocalDeviceErrorListener getLocalDeviceErrorListener();

    // 获取事件监听
    IRCRTCIWListener getListener();
}
