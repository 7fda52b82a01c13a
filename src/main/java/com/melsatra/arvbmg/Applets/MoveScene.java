/*
 * Wraps the raw status int from native code in a typed value without checking it, so any int is
 * accepted.
 */
package com.melsatra.arvbmg.Applets;

/**
 * Values of the move-scene applet; its status comes from native code as a raw int.
 */
public class MoveScene {

    public static final class MoveSceneStatus {
        public final int value;

        private MoveSceneStatus(int value) {
            this.value = value;
        }

        /**
         * Each call builds a new instance and equals is not overridden, so compare the value
         * fields rather than the objects.
         */
        public static MoveSceneStatus MoveSceneStatusOfInt(int value) {
            return new MoveSceneStatus(value);
        }
    }
}
