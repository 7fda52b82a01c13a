package cn.rongcloud.rtc.wrapper.rn;

/**
 * 当前SDK版本
 */
public class Version {
    
    /**
     * 当前SDK版本名称信息
     */
    public static final String SDK_VERSION = "5.2.5-release.2";
}
