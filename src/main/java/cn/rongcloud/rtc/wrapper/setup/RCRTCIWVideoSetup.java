/*
 * Immutable video configuration for hardware codecs, the encoder frame rate, texture encoding and
 * the tiny stream, built only through Builder. create() starts with the hardware decoder and
 * encoder on, high profile off, a frame rate of 30, encoder texture on and tiny stream on. Each
 * with method changes one field and returns the builder, and build() copies all six values into a
 * new instance.
 */
package cn.rongcloud.rtc.wrapper.setup;

public final class RCRTCIWVideoSetup {

    private final boolean enableHardwareDecoder;
    private final boolean enableHardwareEncoder;
    private final boolean enableHardwareEncoderHighProfile;
    /**
     * Default 30; any int, including zero or a negative value, is stored unchanged.
     */
    private final int hardwareEncoderFrameRate;
    private final boolean enableEncoderTexture;
    private final boolean enableTinyStream;
    
    /**
     * Private, so instances come only from Builder.build(). Five of the parameters are positional
     * booleans, so swapping two of them would still compile and silently change the configuration.
     */
    private RCRTCIWVideoSetup(boolean enableHardwareDecoder, boolean enableHardwareEncoder, boolean enableHardwareEncoderHighProfile, int hardwareEncoderFrameRate, boolean enableEncoderTexture, boolean enableTinyStream) {
        this.enableHardwareDecoder = enableHardwareDecoder;
        this.enableHardwareEncoder = enableHardwareEncoder;
        this.enableHardwareEncoderHighProfile = enableHardwareEncoderHighProfile;
        this.hardwareEncoderFrameRate = hardwareEncoderFrameRate;
        this.enableEncoderTexture = enableEncoderTexture;
        this.enableTinyStream = enableTinyStream;
    }

    public boolean isEnableHardwareDecoder() {
        return enableHardwareDecoder;
    }

    public boolean isEnableHardwareEncoder() {
        return enableHardwareEncoder;
    }

    public boolean isEnableHardwareEncoderHighProfile() {
        return enableHardwareEncoderHighProfile;
    }

    public int getHardwareEncoderFrameRate() {
        return hardwareEncoderFrameRate;
    }

    public boolean isEnableEncoderTexture() {
        return enableEncoderTexture;
    }

    public boolean isEnableTinyStream() {
        return enableTinyStream;
    }

    public static final class Builder {    
        private boolean enableHardwareDecoder;
        private boolean enableHardwareEncoder;
        private boolean enableHardwareEncoderHighProfile;
        private int hardwareEncoderFrameRate;
        private boolean enableEncoderTexture;
        private boolean enableTinyStream;
        
        /**
         * Private so that builders come only from create(). Each field keeps this default unless
         * its with method is called.
         */
        private Builder() {
            this.enableHardwareDecoder = true;
            this.enableHardwareEncoder = true;
            this.enableHardwareEncoderHighProfile = false;
            this.hardwareEncoderFrameRate = 30;
            this.enableEncoderTexture = true;
            this.enableTinyStream = true;
        }
        
        public static Builder create() {
            return new Builder();
        }
        
        public Builder withEnableHardwareDecoder(boolean enableHardwareDecoder) {
            this.enableHardwareDecoder = enableHardwareDecoder;
            return this;
        }

        public Builder withEnableHardwareEncoder(boolean enableHardwareEncoder) {
            this.enableHardwareEncoder = enableHardwareEncoder;
            return this;
        }

        public Builder withEnableHardwareEncoderHighProfile(boolean enableHardwareEncoderHighProfile) {
            this.enableHardwareEncoderHighProfile = enableHardwareEncoderHighProfile;
            return this;
        }

        /**
         * No range check is made here.
         */
        public Builder withHardwareEncoderFrameRate(int hardwareEncoderFrameRate) {
            this.hardwareEncoderFrameRate = hardwareEncoderFrameRate;
            return this;
        }

        public Builder withEnableEncoderTexture(boolean enableEncoderTexture) {
            this.enableEncoderTexture = enableEncoderTexture;
            return this;
        }

        public Builder withEnableTinyStream(boolean enableTinyStream) {
            this.enableTinyStream = enableTinyStream;
            return this;
        }

        /**
         * Passes the six values in the constructor's parameter order. Each call returns a new
         * instance, so one builder can be reused.
         */
        public RCRTCIWVideoSetup build() {
            return new RCRTCIWVideoSetup(enableHardwareDecoder, enableHardwareEncoder, enableHardwareEncoderHighProfile, hardwareEncoderFrameRate, enableEncoderTexture, enableTinyStream);
        }
    }
    
    @Override
    public String toString() {
        // Includes all six fields in declaration order.
        return "RCRTCIWVideoSetup{" +
                "enableHardwareDecoder=" + enableHardwareDecoder +
                ", enableHardwareEncoder=" + enableHardwareEncoder +
                ", enableHardwareEncoderHighProfile=" + enableHardwareEncoderHighProfile +
                ", hardwareEncoderFrameRate=" + hardwareEncoderFrameRate +
                ", enableEncoderTexture=" + enableEncoderTexture +
                ", enableTinyStream=" + enableTinyStream +
                '}';
    }
}
