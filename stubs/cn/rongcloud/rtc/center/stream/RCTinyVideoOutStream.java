// Stand-in for the RTC SDK's RCTinyVideoOutStream (no registry serves the SDK): the tiny (low resolution) copy of the camera stream.
package cn.rongcloud.rtc.center.stream;

public class RCTinyVideoOutStream {

    /** Suffix of a tiny stream's id. */
    public static final String TINY = "tiny";
}
