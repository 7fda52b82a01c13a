// Stand-in for the RTC SDK's RCRTCOutputStream (no registry serves the SDK): a local stream.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCStream;

public class RCRTCOutputStream extends RCRTCStream {

    public RCRTCOutputStream(String userId, String tag, RCRTCMediaType mediaType, RCRTCType type) {
        super(userId, tag, mediaType, type);
    }
}
