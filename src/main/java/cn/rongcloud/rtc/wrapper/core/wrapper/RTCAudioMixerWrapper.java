/*
 * Drives the audio mixer to start, control and query the mixing of an audio source, turning its
 * results into wrapper error codes and its state changes into listener callbacks. The mixer comes
 * from RCRTCAudioMixer.getInstance() when the object is built and stays in a field until release()
 * sets it to null. Each method copies that field to a local and returns ENGINE_DESTROYED when it
 * is null. Only startAudioMixing installs the state-change listener, so started, paused, finished,
 * stopped and progress events reach the listener only after a start. The setter and control
 * methods return SUCCESS whenever the mixer is present, because the results of their mixer calls
 * are not used.
 */
package cn.rongcloud.rtc.wrapper.core.wrapper;

import cn.rongcloud.rtc.api.RCRTCAudioMixer;
import cn.rongcloud.rtc.api.callback.RCRTCAudioMixingStateChangeListener;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.wrapper.RCRTCIWrapper;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWAudioMixingMode;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWErrorCode;
import cn.rongcloud.rtc.wrapper.core.IRTCEngineForInternal;
import cn.rongcloud.rtc.wrapper.utils.RCWrapperLog;

import java.net.URI;

public class RTCAudioMixerWrapper extends RTCBaseWrapper {

  private static final String TAG = "RTCAudioMixerWrapper";

  public RTCAudioMixerWrapper(IRTCEngineForInternal engine) {
    super(engine);
  }

  /**
   * The initializer runs during construction right after super(engine), so the field is set before
   * any public method can be called.
   */
  private RCRTCAudioMixer audioMixer = RCRTCAudioMixer.getInstance();

  /**
   * Calls the base release first and then drops the mixer reference, after which every method
   * returns ENGINE_DESTROYED. It neither stops mixing nor clears the state listener.
   */
  @Override
  public void release() {
    super.release();
    this.audioMixer = null;
  }

  /**
   * count is passed to startMix as the loop count. The null check on uri and mode runs before the
   * mixer check, so bad arguments return PARAM_ERROR even after release().
   */
  public int startAudioMixing(
      URI uri, RCRTCIWAudioMixingMode mixingMode, boolean playback, int count) {
    FinLog.d(
        TAG,
        "[startAudioMixing] --> uri="
            + uri
            + " , mode="
            + mixingMode
            + " , playback="
            + playback
            + " , loop="
            + count);
    if (uri == null || mixingMode == null) {
      return RCRTCIWErrorCode.PARAM_ERROR.getCode();
    }
    // Copying the field to a local means the null check and the later calls use the same reference
    // even if release() clears the field in between.
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "startAudioMixing", "[startAudioMixing] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    boolean startMix =
        audioMixer.startMix(
            uri.toString(),
            RCRTCIWrapper.toAudioMixerMode(mixingMode),
            playback,
            count);
    // A new listener is set on every start, even when startMix returned false, and its callbacks
    // call getListener() each time an event arrives.
    audioMixer.setAudioMixingStateChangeListener(
        new RCRTCAudioMixingStateChangeListener() {
          @Override
          public void onStateChanged(
              RCRTCAudioMixer.MixingState mixingState,
              RCRTCAudioMixer.MixingStateReason mixingStateReason) {
            RCWrapperLog.logS(
                "startAudioMixing", "onStateChanged", "mixingState|mixingStateReason",
                mixingState, mixingStateReason);
            switch (mixingState) {
              case PLAY:
                getListener().onAudioMixingStarted();
                break;
              case PAUSED:
                getListener().onAudioMixingPaused();
                break;
              // STOPPED is split by reason: ALL_LOOPS_COMPLETED maps to onAudioMixingFinished, and
              // every other reason maps to onAudioMixingStopped.
              case STOPPED:
                if (mixingStateReason == RCRTCAudioMixer.MixingStateReason.ALL_LOOPS_COMPLETED) {
                  getListener().onAudioMixingFinished();
                } else {
                  getListener().onAudioMixingStopped();
                }
                break;
              // Any other state only produces the log line above and no listener callback.
              default:
                break;
            }
          }

          @Override
          public void onReportPlayingProgress(float progress) {
            getListener().onAudioMixingProgressReported(progress);
          }
        });
    // Maps the boolean from startMix to a code: true gives SUCCESS and false gives
    // START_AUDIO_MIX_FAILED.
    return startMix
        ? RCRTCIWErrorCode.SUCCESS.getCode()
        : RCRTCIWErrorCode.START_AUDIO_MIX_FAILED.getCode();
  }

  public int getAudioMixingDuration() {
    FinLog.d(TAG, "[getAudioMixingDuration]");
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "getAudioMixingDuration", "[getAudioMixingDuration] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    return audioMixer.getDurationMillis();
  }

  /**
   * On a released mixer, the int error code is widened to double, so callers must compare the
   * returned position against that code.
   */
  public double getAudioMixingPosition() {
    FinLog.d(TAG, "[getAudioMixingPosition]");
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "getAudioMixingPosition", "[getAudioMixingPosition] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    return audioMixer.getCurrentPosition();
  }

  public int setAudioMixingPosition(double position) {
    FinLog.d(TAG, "[setAudioMixingPosition] --> position=" + position);
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "setAudioMixingPosition", "[setAudioMixingPosition] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    // The double position is narrowed to float before seeking, and SUCCESS is returned whatever
    // seekTo does.
    audioMixer.seekTo((float) position);
    return RCRTCIWErrorCode.SUCCESS.getCode();
  }

  /**
   * The publish volume is read through getMixingVolume, which the publish setter also writes, and
   * it is kept separate from the playback volume.
   */
  public int getAudioMixingPublishVolume() {
    FinLog.d(TAG, "[getAudioMixingPublishVolume]");
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "getAudioMixingPublishVolume",
          "[getAudioMixingPublishVolume] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    return audioMixer.getMixingVolume();
  }

  public int getAudioMixingPlaybackVolume() {
    FinLog.d(TAG, "[getAudioMixingPlaybackVolume]");
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "getAudioMixingPlaybackVolume",
          "[getAudioMixingPlaybackVolume] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    return audioMixer.getPlaybackVolume();
  }

  public int adjustAudioMixingPlaybackVolume(int volume) {
    FinLog.d(TAG, "[adjustAudioMixingPlaybackVolume] --> volume=" + volume);
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "adjustAudioMixingPlaybackVolume",
          "[adjustAudioMixingPlaybackVolume] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    audioMixer.setPlaybackVolume(volume);
    return RCRTCIWErrorCode.SUCCESS.getCode();
  }

  /**
   * Calls the mixer's setVolume, a separate call from setPlaybackVolume and setMixingVolume;
   * volume is passed through unchecked.
   */
  public int adjustAudioMixingVolume(int volume) {
    FinLog.d(TAG, "[adjustAudioMixingVolume] --> volume=" + volume);
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "adjustAudioMixingVolume",
          "[adjustAudioMixingVolume] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    audioMixer.setVolume(volume);
    return RCRTCIWErrorCode.SUCCESS.getCode();
  }

  public int adjustAudioMixingPublishVolume(int volume) {
    FinLog.d(TAG, "[adjustAudioMixingPublishVolume] --> volume=" + volume);
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "adjustAudioMixingPublishVolume",
          "[adjustAudioMixingPublishVolume] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    audioMixer.setMixingVolume(volume);
    return RCRTCIWErrorCode.SUCCESS.getCode();
  }

  /**
   * Calls resume without checking the current mixing state, so a call while mixing is not paused
   * still returns SUCCESS.
   */
  public int resumeAudioMixing() {
    FinLog.d(TAG, "[remuseAudioMixing]");
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "resumeAudioMixing", "[remuseAudioMixing] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    audioMixer.resume();
    return RCRTCIWErrorCode.SUCCESS.getCode();
  }

  public int pauseAudioMixing() {
    FinLog.d(TAG, "[pauseAudioMixing]");
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "pauseAudioMixing", "[pauseAudioMixing] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    audioMixer.pause();
    return RCRTCIWErrorCode.SUCCESS.getCode();
  }

  public int stopAudioMixing() {
    FinLog.d(TAG, "[stopAudioMixing]");
    RCRTCAudioMixer audioMixer = this.audioMixer;
    if (audioMixer == null) {
      RCWrapperLog.logE(
          "stopAudioMixing", "[stopAudioMixing] --> RCRTCAudioMixer is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    audioMixer.stop();
    return RCRTCIWErrorCode.SUCCESS.getCode();
  }
}
