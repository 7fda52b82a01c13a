// Stand-in for the RTC SDK's RCRTCAudioFrame (no registry serves the SDK): PCM bytes with their format.
package cn.rongcloud.rtc.base;

public class RCRTCAudioFrame {

    private final byte[] bytes;
    private final int channels;
    private final int sampleRate;
    private final int bytesPerSample;
    private final int samples;

    /** PCM bytes: samples frames of channels samples, each bytesPerSample long. */
    public RCRTCAudioFrame(byte[] bytes, int channels, int sampleRate, int bytesPerSample) {
        this.bytes = bytes;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bytesPerSample = bytesPerSample;
        this.samples = bytes.length / (channels * bytesPerSample);
    }

    /** The same format with other bytes (those a listener answered). */
    public RCRTCAudioFrame withBytes(byte[] other) {
        return new RCRTCAudioFrame(other, channels, sampleRate, bytesPerSample);
    }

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
