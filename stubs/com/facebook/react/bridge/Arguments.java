// Stand-in for React Native's Arguments (react-android): makes Java-only maps and arrays (no JNI).
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** Makes an array from plain Java values; maps and lists among them become maps and arrays. */
    public static WritableArray makeNativeArray(List<?> objects) {
        WritableArray array = createArray();
        for (Object value : objects) {
            // A value that is not null, a map, a list, a boolean or a number becomes its
            // toString() here, where React Native's Arguments throws IllegalArgumentException.
            if (value == null) array.pushNull();
            else if (value instanceof Map) array.pushMap(makeNativeMap((Map<?, ?>) value));
            else if (value instanceof List) array.pushArray(makeNativeArray((List<?>) value));
            else if (value instanceof Boolean) array.pushBoolean((Boolean) value);
            else if (value instanceof Number) array.pushDouble(((Number) value).doubleValue());
            else array.pushString(value.toString());
        }
        return array;
    }

    private static WritableMap makeNativeMap(Map<?, ?> objects) {
        WritableMap map = createMap();
        for (Map.Entry<?, ?> entry : objects.entrySet()) {
            String key = entry.getKey().toString();
            Object value = entry.getValue();
            if (value == null) map.putNull(key);
            else if (value instanceof Map) map.putMap(key, makeNativeMap((Map<?, ?>) value));
            else if (value instanceof List) map.putArray(key, makeNativeArray((List<?>) value));
            else if (value instanceof Boolean) map.putBoolean(key, (Boolean) value);
            else if (value instanceof Number) map.putDouble(key, ((Number) value).doubleValue());
            else map.putString(key, value.toString());
        }
        return map;
    }
}
