/*
 * Implementers handle every base renderer event and must add onFrameSizeChanged, the one method
 * declared here.
 */
package cn.rongcloud.rtc.wrapper.platform.flutter;

import cn.rongcloud.rtc.api.stream.view.RCRTCRendererEventsListener;

/** Renderer events for the Flutter host, plus the size of the frames drawn into its texture. */
public interface RCRTCIWFlutterRenderEventsListener extends RCRTCRendererEventsListener {

    void onFrameSizeChanged(int width, int height);
}
