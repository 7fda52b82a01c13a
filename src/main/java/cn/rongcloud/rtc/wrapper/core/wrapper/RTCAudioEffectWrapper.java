/*
 * Exposes audio-effect operations (preload, release, play, pause, resume, stop and volume) as
 * int-returning calls that look up the engine's effect manager on every call and delegate to it.
 * Each public method first gets the engine from the base wrapper and then its effect manager. A
 * null engine yields the ENGINE_DESTROYED code and a null manager yields RTC_ENGINE_NOT_INIT;
 * otherwise the manager's own return value is passed back unchanged. createAudioEffect is the only
 * method that wires callbacks: it registers one shared state observer per manager instance,
 * tracked in observedManager, and passes a per-call loading callback, and both forward events to
 * the listener from getListener(). Finished-effect events can only arrive once createAudioEffect
 * has registered the observer on the current manager.
 */
package cn.rongcloud.rtc.wrapper.core.wrapper;

import cn.rongcloud.rtc.api.IAudioEffectManager;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWErrorCode;
import cn.rongcloud.rtc.wrapper.core.IRTCEngineForInternal;
import cn.rongcloud.rtc.wrapper.utils.RCWrapperLog;

import java.net.URI;

public class RTCAudioEffectWrapper extends RTCBaseWrapper {
  private static final String TAG = "RTCAudioEffectWrapper";

  /**
   * Effect manager the shared observer was last registered on. It is null until the first
   * successful createAudioEffect, and it is compared by reference so that registration repeats
   * only when the engine hands back a different manager instance.
   */
  private IAudioEffectManager observedManager;

  /**
   * One observer object serves every createAudioEffect call, so the identity check below can keep
   * it to one registration per manager; it forwards each finished effect id to the listener.
   */
  private final IAudioEffectManager.IStateObserver stateObserver =
      new IAudioEffectManager.IStateObserver() {
        @Override
        public void onEffectFinished(int id) {
          RCWrapperLog.log(
              "createAudioEffect", 0, "onAudioEffectFinished", "effectId", id);
          // getListener() is called when the event fires, not when the observer is built, so the
          // event goes to whatever listener the base wrapper returns at that moment.
          getListener().onAudioEffectFinished(id);
        }
      };

  public RTCAudioEffectWrapper(IRTCEngineForInternal engine) {
    super(engine);
  }

  /**
   * uri must not be null, because it is turned into a string with toString() before the preload
   * call. When the engine or manager is missing, the method returns an error code without
   * preloading; otherwise it returns preloadEffect's result.
   */
  public int createAudioEffect(URI uri, final int effectId) {
    FinLog.d(TAG, "[createAudioEffect] --> uri=" + uri + " , effectId=" + effectId);
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "createAudioEffect", "[createAudioEffect] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    // The manager is fetched again on every call rather than cached, so each call uses whatever
    // manager the engine holds at that time.
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "createAudioEffect", "[createAudioEffect] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    // One shared observer is registered once per effect manager. It logs and forwards the id the
    // manager reports.
    if (observedManager != effectManager) {
      // Recording the manager here makes later calls with the same instance skip registration. A
      // new manager instance gets the observer added as well, and nothing in this class
      // unregisters it from the earlier one.
      observedManager = effectManager;
      effectManager.registerStateObserver(stateObserver);
    }
    // effectId is final so the anonymous callback can capture it. The callback reports the
    // caller's id, the load state from complete() and an empty message, while preloadEffect's own
    // return value goes back to the caller separately.
    return effectManager.preloadEffect(
        uri.toString(),
        effectId,
        new IAudioEffectManager.ILoadingStateCallback() {
          @Override
          public void complete(int state) {
            RCWrapperLog.log(
                "createAudioEffect", 0, "onAudioEffectCreated", "effectId", effectId);
            getListener().onAudioEffectCreated(effectId, state, "");
          }
        });
  }

  /**
   * Uses the same two null guards, then returns unloadEffect's code; the registered state observer
   * is left in place.
   */
  public int releaseAudioEffect(int effectId) {
    FinLog.d(TAG, "[releaseAudioEffect] --> effectId=" + effectId);
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "releaseAudioEffect", "[releaseAudioEffect] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "releaseAudioEffect", "[releaseAudioEffect] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.unloadEffect(effectId);
  }

  /**
   * The engine and manager guards match the other methods, so a missing manager yields
   * RTC_ENGINE_NOT_INIT even though the engine exists.
   */
  public int playAudioEffect(int effectId, int volume, int loopCount) {
    FinLog.d(
        TAG,
        "[playAudioEffect] --> effectId="
            + effectId
            + " , volume="
            + volume
            + " , loop="
            + loopCount);
    RCRTCEngine engine = getEngine();
    if (engine == null) {
      RCWrapperLog.logE(
          "playAudioEffect", "[playAudioEffect] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = engine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "playAudioEffect", "[playAudioEffect] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    // The wrapper takes (effectId, volume, loopCount) but playEffect takes (effectId, loopCount,
    // volume), so the last two arguments swap here; for example, playAudioEffect(3, 80, 2) calls
    // playEffect(3, 2, 80).
    return effectManager.playEffect(effectId, loopCount, volume);
  }

  public int pauseAudioEffect(int effectId) {
    FinLog.d(TAG, "[pauseAudioEffect] --> effectId=" + effectId);
    RCRTCEngine engine = getEngine();
    if (engine == null) {
      RCWrapperLog.logE(
          "pauseAudioEffect", "[pauseAudioEffect] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = engine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "pauseAudioEffect", "[pauseAudioEffect] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.pauseEffect(effectId);
  }

  /**
   * Pauses all effects through a single manager call and returns its code; no per-effect ids are
   * tracked in this class.
   */
  public int pauseAllAudioEffects() {
    FinLog.d(TAG, "[pauseAllAudioEffects]");
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "pauseAllAudioEffects", "[pauseAllAudioEffects] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "pauseAllAudioEffects", "[pauseAllAudioEffects] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.pauseAllEffects();
  }

  /**
   * Follows the same guard order as pauseAudioEffect and returns resumeEffect's code unchanged.
   */
  public int resumeAudioEffect(int effectId) {
    FinLog.d(TAG, "[remuseAudioEffect] --> effectId=" + effectId);
    RCRTCEngine engine = getEngine();
    if (engine == null) {
      RCWrapperLog.logE(
          "resumeAudioEffect", "[remuseAudioEffect] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = engine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "resumeAudioEffect", "[remuseAudioEffect] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.resumeEffect(effectId);
  }

  /**
   * Resumes every effect the manager holds with one call; the result code comes straight from
   * resumeAllEffects.
   */
  public int resumeAllAudioEffects() {
    FinLog.d(TAG, "[resumeAllAudioEffects]");
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "resumeAllAudioEffects", "[resumeAllAudioEffects] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "resumeAllAudioEffects", "[resumeAllAudioEffects] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.resumeAllEffects();
  }

  /**
   * The debug log omits effectId, so only the manager's return code shows which effect was
   * affected.
   */
  public int stopAudioEffect(int effectId) {
    FinLog.d(TAG, "[stopAudioEffect]");
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "stopAudioEffect", "[stopAudioEffect] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "stopAudioEffect", "[stopAudioEffect] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.stopEffect(effectId);
  }

  /**
   * The single int return carries either one of the two wrapper error codes or the manager's
   * volume, so callers must compare it against those codes before treating it as a volume.
   */
  public int getAudioEffectsVolume() {
    FinLog.d(TAG, "[getAudioEffectsVolume]");
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "getAudioEffectsVolume", "[getAudioEffectsVolume] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "getAudioEffectsVolume", "[getAudioEffectsVolume] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.getEffectsVolume();
  }

  /**
   * Shares the int channel between error codes and the per-effect volume, just as
   * getAudioEffectsVolume does.
   */
  public int getAudioEffectVolume(int effectId) {
    FinLog.d(TAG, "[getAudioEffectVolume] --> effectId=" + effectId);
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "getAudioEffectVolume", "[getAudioEffectVolume] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "getAudioEffectVolume", "[getAudioEffectVolume] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.getEffectVolume(effectId);
  }

  /**
   * volume is passed through unchecked, so any range limit is left to setEffectVolume.
   */
  public int adjustAudioEffectVolume(int effectId, int volume) {
    FinLog.d(TAG, "[adjustAudioEffectVolume] --> effectId=" + effectId + " , volume=" + volume);
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "adjustAudioEffectVolume",
          "[adjustAudioEffectVolume] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "adjustAudioEffectVolume",
          "[adjustAudioEffectVolume] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.setEffectVolume(effectId, volume);
  }

  /**
   * Sets one volume for all effects through setEffectsVolume; the error logs here use the name
   * adjustAllAudioEffectsVolume rather than the method's own name.
   */
  public int adjustAudioEffectsVolume( int volume) {
    FinLog.d(TAG, "[adjustAudioEffectsVolume] --> volume=" + volume);
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "adjustAllAudioEffectsVolume",
          "[adjustAudioEffectsVolume] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "adjustAllAudioEffectsVolume",
          "[adjustAudioEffectsVolume] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.setEffectsVolume(volume);
  }

  /**
   * Stops every effect with one manager call. Loaded effects are not unloaded here; that happens
   * per id in releaseAudioEffect.
   */
  public int stopAllAudioEffects() {
    FinLog.d(TAG, "[stopAllAudioEffects]");
    RCRTCEngine rtcEngine = getEngine();
    if (rtcEngine == null) {
      RCWrapperLog.logE(
          "stopAllAudioEffects", "[stopAllAudioEffects] --> RCRTCEngine is Null");
      return RCRTCIWErrorCode.ENGINE_DESTROYED.getCode();
    }
    IAudioEffectManager effectManager = rtcEngine.getAudioEffectManager();
    if (effectManager == null) {
      RCWrapperLog.logE(
          "stopAllAudioEffects", "[stopAllAudioEffects] --> IAudioEffectManager is Null");
      return RCRTCIWErrorCode.RTC_ENGINE_NOT_INIT.getCode();
    }
    return effectManager.stopAllEffects();
  }
}
