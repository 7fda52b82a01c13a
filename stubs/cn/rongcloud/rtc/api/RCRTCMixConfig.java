// Stand-in for the RTC SDK's RCRTCMixConfig (no registry serves the SDK): the live mix (MCU) settings sent with a live stream.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.base.RCRTCStream;

import java.util.List;

public class RCRTCMixConfig {

    public enum MixLayoutMode {
        CUSTOM, SUSPENSION, ADAPTIVE
    }

    public enum VideoRenderMode {
        CROP, WHOLE
    }

    private MixLayoutMode layoutMode;
    private boolean customMode;
    private MediaConfig mediaConfig;
    private List<CustomLayoutList.CustomLayout> customLayouts;
    private List<CustomLayoutList.CustomMixAudio> customMixAudios;

    public MixLayoutMode getLayoutMode() {
        return layoutMode;
    }

    public MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public List<CustomLayoutList.CustomLayout> getCustomLayouts() {
        return customLayouts;
    }

    public void setLayoutMode(MixLayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setCustomMode(boolean customMode) {
        this.customMode = customMode;
    }

    public void setMediaConfig(MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    public void setCustomLayouts(List<CustomLayoutList.CustomLayout> customLayouts) {
        this.customLayouts = customLayouts;
    }

    public void setCustomMixAudio(List<CustomLayoutList.CustomMixAudio> customMixAudios) {
        this.customMixAudios = customMixAudios;
    }

    public static class MediaConfig {
        private VideoConfig videoConfig;
        private AudioConfig audioConfig;

        public VideoConfig getVideoConfig() {
            return videoConfig;
        }

        public void setVideoConfig(VideoConfig videoConfig) {
            this.videoConfig = videoConfig;
        }

        public void setAudioConfig(AudioConfig audioConfig) {
            this.audioConfig = audioConfig;
        }

        public static class AudioConfig {
            private final int bitrate;

            public AudioConfig(int bitrate) {
                this.bitrate = bitrate;
            }
        }

        public static class VideoConfig {
            private VideoLayout videoLayout;
            private VideoLayout tinyVideoLayout;
            private VideoExtend extend;
            private int backgroundColor;

            public void setVideoLayout(VideoLayout videoLayout) {
                this.videoLayout = videoLayout;
            }

            public void setTinyVideoLayout(VideoLayout tinyVideoLayout) {
                this.tinyVideoLayout = tinyVideoLayout;
            }

            public void setExtend(VideoExtend extend) {
                this.extend = extend;
            }

            public int getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(int color) {
                this.backgroundColor = color;
            }

            public void setBackgroundColor(int r, int g, int b) {
                this.backgroundColor = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
            }

            public static class VideoLayout {
                private int width;
                private int height;
                private int fps;
                private int bitrate;

                public void setWidth(int width) {
                    this.width = width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setFps(int fps) {
                    this.fps = fps;
                }

                public void setBitrate(int bitrate) {
                    this.bitrate = bitrate;
                }
            }

            public static class VideoExtend {
                private final VideoRenderMode renderMode;

                public VideoExtend(VideoRenderMode renderMode) {
                    this.renderMode = renderMode;
                }
            }
        }
    }

    public static class CustomLayoutList {

        public static class CustomLayout {
            private RCRTCStream videoStream;
            private int x;
            private int y;
            private int width;
            private int height;

            public void setVideoStream(RCRTCStream videoStream) {
                this.videoStream = videoStream;
            }

            public void setX(int x) {
                this.x = x;
            }

            public void setY(int y) {
                this.y = y;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }

        public static class CustomMixAudio {
            private RCRTCStream audioStream;

            public void setAudioStream(RCRTCStream audioStream) {
                this.audioStream = audioStream;
            }
        }
    }
}
