/*
 * Behaves as RCRTCRender, except that setMirror has an empty body, so mirror requests have no
 * effect on this renderer.
 */
package cn.rongcloud.rtc.wrapper.platform.flutter;

import cn.rongcloud.rtc.api.stream.view.RCRTCRender;

/**
 * setMirror 在此渲染器中无效
 */
public class RCRTCIWFlutterRenderer extends RCRTCRender {
    
    public RCRTCIWFlutterRenderer(String logTag) {
        super(logTag);
    }
    
    @Override
    public void setMirror(boolean mirror) {
        
    }
}
