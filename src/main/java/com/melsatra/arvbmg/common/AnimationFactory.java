/*
 * Pairs each animation kind with the int and the name the native side is given.
 */
package com.melsatra.arvbmg.common;

/**
 * The animation kinds the engine can create; each Animation subclass hands its type to
 * nativeCreateAnimation and its name to the native object reference.
 */
public class AnimationFactory {

    /**
     * getType returns the explicit number, not the ordinal, so reordering the constants leaves the
     * values native code receives unchanged.
     */
    public enum AnimationType {
        AUTO_FIND(0, "AutoFindAnimation"),
        MOVESCENE(1, "MoveSceneAnimation"),
        TIMESHIFT4(2, "TimeShiftAnimation4");

        private final int type;
        private final String name;

        AnimationType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
