/*
 * Carries one block of PCM audio between the engine and the frame listeners: the raw bytes plus
 * the format values needed to read them. Every value is fixed at construction and nothing is
 * checked, so the values agree only as far as the producer made them; length is kept apart from
 * bytes.length, and getBytes hands out the stored array itself.
 */
package cn.rongcloud.rtc.wrapper.module;

public class RCRTCIWAudioFrame {

    private final byte[] bytes;
    private final int length;
    private final int channels;
    private final int sampleRate;
    private final int bytesPerSample;
    private final int samples;

    public RCRTCIWAudioFrame(byte[] bytes, int length, int channels, int sampleRate, int bytesPerSample, int samples) {
        this.bytes = bytes;
        this.length = length;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bytesPerSample = bytesPerSample;
        this.samples = samples;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getLength() {
        return length;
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
