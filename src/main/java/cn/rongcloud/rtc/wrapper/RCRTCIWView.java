package cn.rongcloud.rtc.wrapper;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;

/**
 * A view the engine renders a stream into; the engine hands it to the SDK as its base view.
 * The Flutter and Unity views are such views.
 */
public interface RCRTCIWView extends RCRTCBaseView {
}
