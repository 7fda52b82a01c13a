/*
 * Pairs an SDK output stream with its RCRTCIWStreamType. Only a file video stream can be passed
 * in, and the type is then always FILE; getStream returns it as the base RCRTCOutputStream, so
 * file-specific calls need a cast.
 */
package cn.rongcloud.rtc.wrapper.module;

import cn.rongcloud.rtc.api.stream.RCRTCFileVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;

/** A custom stream the engine created, kept under its tag. */
public class RCRTCIWCustomStream {

    private final RCRTCOutputStream stream;
    private final RCRTCIWStreamType type;

    public RCRTCIWCustomStream(RCRTCFileVideoOutputStream stream) {
        this.stream = stream;
        this.type = RCRTCIWStreamType.FILE;
    }

    public RCRTCOutputStream getStream() {
        return stream;
    }

    public RCRTCIWStreamType getType() {
        return type;
    }
}
