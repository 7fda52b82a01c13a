// Stand-in for the RTC SDK's RCRTCAudioFrame (no registry serves the SDK): PCM bytes with their format.
package cn.rongcloud.rtc.base;

public class RCRTCAudioFrame {

    private byte[] bytes;
    private int channels;
    private int sampleRate;
    private int bytesPerSample;
    private int samples;

    public byte[] getBytes() {
        return bytes;
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public int getSamples() {
        return samples;
    }
}
