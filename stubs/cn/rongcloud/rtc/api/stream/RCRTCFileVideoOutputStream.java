// Stand-in for the RTC SDK's RCRTCFileVideoOutputStream (no registry serves the SDK): a custom stream read from a file.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCOnStreamSendListener;

public class RCRTCFileVideoOutputStream extends RCRTCVideoOutputStream {

    private final String path;
    private IRCRTCOnStreamSendListener sendListener;
    private boolean released;

    public RCRTCFileVideoOutputStream(String userId, String path, String tag) {
        super(userId, tag, RCRTCType.CUSTOMIZED);
        this.path = path;
    }

    public void setOnSendListener(IRCRTCOnStreamSendListener listener) {
        this.sendListener = listener;
    }

    public void release() {
        released = true;
    }
}
