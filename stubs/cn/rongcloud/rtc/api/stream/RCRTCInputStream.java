// Stand-in for the RTC SDK's RCRTCInputStream (no registry serves the SDK): a remote stream.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCStream;

public class RCRTCInputStream extends RCRTCStream {

    public RCRTCInputStream(String userId, String tag, RCRTCMediaType mediaType, RCRTCType type) {
        super(userId, tag, mediaType, type);
    }
}
