/*
 * Mutable holder of three microphone values, built with create() and changed through setters that
 * each return the same object, so calls chain, as in
 * create().setQuality(RCRTCIWAudioQuality.MUSIC).setRecordingVolume(50). Any field a caller never
 * sets keeps the default given below, and setters accept null as readily as a value.
 */
package cn.rongcloud.rtc.wrapper.config;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioQuality;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioScenario;

/** Microphone settings applied by RCRTCIWEngine.setAudioConfig. */
public class RCRTCIWAudioConfig {

    private RCRTCIWAudioQuality quality = RCRTCIWAudioQuality.SPEECH;
    private RCRTCIWAudioScenario scenario = RCRTCIWAudioScenario.DEFAULT;
    /**
     * Starts at 100; setRecordingVolume stores any int as given, with no range check.
     */
    private int recordingVolume = 100;

    public static RCRTCIWAudioConfig create() {
        return new RCRTCIWAudioConfig();
    }

    public RCRTCIWAudioQuality getQuality() {
        return quality;
    }

    public RCRTCIWAudioConfig setQuality(RCRTCIWAudioQuality quality) {
        this.quality = quality;
        return this;
    }

    public RCRTCIWAudioScenario getScenario() {
        return scenario;
    }

    public RCRTCIWAudioConfig setScenario(RCRTCIWAudioScenario scenario) {
        this.scenario = scenario;
        return this;
    }

    public int getRecordingVolume() {
        return recordingVolume;
    }

    public RCRTCIWAudioConfig setRecordingVolume(int recordingVolume) {
        this.recordingVolume = recordingVolume;
        return this;
    }
}
