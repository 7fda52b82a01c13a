// Stand-in for the RTC SDK's IAudioEffectManager (no registry serves the SDK): sound effects by id; the effects are kept as loaded files with their volumes and play state; there is no audio device to play them.
package cn.rongcloud.rtc.api;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface IAudioEffectManager {

    interface IStateObserver {
        void onEffectFinished(int effectId);
    }

    interface ILoadingStateCallback {
        /** state 0: loaded, -1: failed. */
        void complete(int state);
    }

    void registerStateObserver(IStateObserver observer);

    int preloadEffect(String path, int effectId, ILoadingStateCallback callback);

    int unloadEffect(int effectId);

    int playEffect(int effectId, int loopCount, int volume);

    int pauseEffect(int effectId);

    int pauseAllEffects();

    int resumeEffect(int effectId);

    int resumeAllEffects();

    int stopEffect(int effectId);

    int stopAllEffects();

    int setEffectVolume(int effectId, int volume);

    int getEffectVolume(int effectId);

    int setEffectsVolume(int volume);

    int getEffectsVolume();

    /** The engine's manager: results are 0, or -1 for an effect that isn't loaded or in that state, or a volume outside 0..100. */
    class EffectManager implements IAudioEffectManager {
        private final Map<Integer, Integer> volumes = new HashMap<>();
        private final Set<Integer> playing = new HashSet<>();
        private final Set<Integer> paused = new HashSet<>();
        private int effectsVolume = 100;
        private IStateObserver observer;

        private static boolean outOfRange(int volume) {
            return volume < 0 || volume > 100;
        }

        public void registerStateObserver(IStateObserver observer) {
            this.observer = observer;
        }

        public int preloadEffect(String path, int effectId, ILoadingStateCallback callback) {
            String file = path.startsWith("file:") ? java.net.URI.create(path).getPath() : path;
            int state = new File(file).canRead() ? 0 : -1;
            if (state == 0) {
                volumes.put(effectId, effectsVolume);
            }
            callback.complete(state);
            return state;
        }

        public int unloadEffect(int effectId) {
            playing.remove(effectId);
            paused.remove(effectId);
            return volumes.remove(effectId) == null ? -1 : 0;
        }

        /**
         * loopCount is ignored, and an effect stays in playing until it is paused, stopped or
         * unloaded. This is unlike the RTC SDK, where an effect ends by itself when its playback
         * completes.
         */
        public int playEffect(int effectId, int loopCount, int volume) {
            if (setEffectVolume(effectId, volume) != 0) {
                return -1;
            }
            paused.remove(effectId);
            playing.add(effectId);
            return 0;
        }

        public int pauseEffect(int effectId) {
            return playing.remove(effectId) && paused.add(effectId) ? 0 : -1;
        }

        public int pauseAllEffects() {
            paused.addAll(playing);
            playing.clear();
            return 0;
        }

        public int resumeEffect(int effectId) {
            return paused.remove(effectId) && playing.add(effectId) ? 0 : -1;
        }

        public int resumeAllEffects() {
            playing.addAll(paused);
            paused.clear();
            return 0;
        }

        /** A stopped effect has finished: the observer hears it. */
        public int stopEffect(int effectId) {
            // Here onEffectFinished comes only from a stop. The SDK also reports it when an effect
            // plays to its end.
            if (!playing.remove(effectId) & !paused.remove(effectId)) {
                return -1;
            }
            if (observer != null) {
                observer.onEffectFinished(effectId);
            }
            return 0;
        }

        public int stopAllEffects() {
            Set<Integer> running = new HashSet<>(playing);
            running.addAll(paused);
            for (Integer id : running) {
                stopEffect(id);
            }
            return 0;
        }

        public int setEffectVolume(int effectId, int volume) {
            if (!volumes.containsKey(effectId) || outOfRange(volume)) {
                return -1;
            }
            volumes.put(effectId, volume);
            return 0;
        }

        public int getEffectVolume(int effectId) {
            Integer volume = volumes.get(effectId);
            return volume == null ? -1 : volume;
        }

        public int setEffectsVolume(int volume) {
            if (outOfRange(volume)) {
                return -1;
            }
            effectsVolume = volume;
            volumes.replaceAll((id, v) -> volume);
            return 0;
        }

        public int getEffectsVolume() {
            return effectsVolume;
        }
    }
}
