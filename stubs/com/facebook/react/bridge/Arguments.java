// Stand-in for React Native's Arguments (react-android): makes Java-only maps and arrays (no JNI).
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
