package com.gardevik.bim;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The JavaScript side, played by a calls file (not a test: its name keeps surefire off it). Starts
 * MainActivity under Robolectric, optionally with a VIEW URI, optionally presses a key, then reads the
 * calls, one a line, {@code Module.method [json args]}, and calls each module method that
 * MainApplication's packages made. Callback and Promise parameters are filled by the host; it prints
 * every callback call, promise result or rejection and emitted event.
 * Arguments: calls file, then optionally the VIEW URI and the key code (or system properties
 * jshost.calls, jshost.uri, jshost.key; jshost.wait is how long a call's answer is waited for, in ms).
 */
public class JsHost {

    public static void main(String[] args) {
        String[] names = {"jshost.calls", "jshost.uri", "jshost.key"};
        for (int i = 0; i < args.length && i < names.length; i++) {
            if (!args[i].isEmpty()) System.setProperty(names[i], args[i]);
        }
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void run() throws Exception {
            // the bundle loads first, so JavaScript hears the events of the start
            ReactInstanceManager manager = MainApplication.instance.getReactNativeHost().getReactInstanceManager();
            manager.createReactContextInBackground();
            ReactContext context = manager.getCurrentReactContext();
            context.addJSModuleCallListener((module, method, args) -> print("  event", args));

            String uri = System.getProperty("jshost.uri");
            System.out.println("start MainActivity" + (uri == null ? "" : " with " + uri));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    uri == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            String key = System.getProperty("jshost.key");
            if (key != null) {
                System.out.println("press key " + key);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(key)));
            }
            String calls = System.getProperty("jshost.calls");
            if (calls == null) return;
            for (String line : Files.readAllLines(Paths.get(calls))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                call(context, line);
            }
        }

        private static void print(String what, Object[] args) {
            StringBuilder out = new StringBuilder(what);
            for (Object arg : args) out.append(' ').append(arg);
            System.out.println(out);
        }

        private static void call(ReactContext context, String line) throws Exception {
            String[] parts = line.split("\\s+", 2);
            int dot = parts[0].lastIndexOf('.');
            NativeModule module = context.getNativeModule(parts[0].substring(0, dot));
            Method method = null;
            for (Method m : module == null ? new Method[0] : module.getClass().getMethods()) {
                if (m.getName().equals(parts[0].substring(dot + 1)) && m.isAnnotationPresent(ReactMethod.class)) method = m;
            }
            if (method == null) {
                System.out.println("  no such module method");
                return;
            }
            JsonArray json = parts.length > 1 ? JsonParser.parseString(parts[1]).getAsJsonArray() : new JsonArray();
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            AtomicInteger open = new AtomicInteger();
            for (int i = 0, j = 0; i < types.length; i++) {
                if (types[i] == Callback.class) {
                    open.incrementAndGet();
                    values[i] = (Callback) args -> {
                        print("  callback", args);
                        open.decrementAndGet();
                    };
                } else if (types[i] == Promise.class) {
                    open.incrementAndGet();
                    values[i] = new PromiseImpl(args -> {
                        print("  resolve", args);
                        open.decrementAndGet();
                    }, args -> {
                        print("  reject", args);
                        open.decrementAndGet();
                    });
                } else {
                    values[i] = convert(j < json.size() ? json.get(j++) : null, types[i]);
                }
            }
            try {
                method.invoke(module, values);
            } catch (InvocationTargetException e) {
                System.out.println("  threw " + e.getCause());
                return;
            }
            long deadline = System.currentTimeMillis() + Long.getLong("jshost.wait", 3000);
            int waiting = open.get();
            do {
                shadowOf(Looper.getMainLooper()).idle();
                if (open.get() < waiting) return;
                Thread.sleep(10);
            } while (waiting > 0 && System.currentTimeMillis() < deadline);
            if (waiting > 0) System.out.println("  (no answer)");
        }

        private static Object convert(JsonElement value, Class<?> type) {
            if (value == null || value.isJsonNull()) return null;
            if (type == String.class) return value.getAsString();
            if (type == int.class || type == Integer.class) return value.getAsInt();
            if (type == long.class || type == Long.class) return value.getAsLong();
            if (type == float.class || type == Float.class) return value.getAsFloat();
            if (type == double.class || type == Double.class) return value.getAsDouble();
            if (type == boolean.class || type == Boolean.class) return value.getAsBoolean();
            if (type.isAssignableFrom(JavaOnlyMap.class)) return toMap(value.getAsJsonObject());
            if (type.isAssignableFrom(JavaOnlyArray.class)) return toArray(value.getAsJsonArray());
            throw new IllegalArgumentException("unsupported parameter type " + type);
        }

        private static ReadableMap toMap(JsonObject object) {
            JavaOnlyMap map = new JavaOnlyMap();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) map.putNull(entry.getKey());
                else if (value.isJsonObject()) map.putMap(entry.getKey(), toMap(value.getAsJsonObject()));
                else if (value.isJsonArray()) map.putArray(entry.getKey(), toArray(value.getAsJsonArray()));
                else if (((JsonPrimitive) value).isBoolean()) map.putBoolean(entry.getKey(), value.getAsBoolean());
                else if (((JsonPrimitive) value).isNumber()) map.putDouble(entry.getKey(), value.getAsDouble());
                else map.putString(entry.getKey(), value.getAsString());
            }
            return map;
        }

        private static ReadableArray toArray(JsonArray array) {
            JavaOnlyArray list = new JavaOnlyArray();
            for (JsonElement value : array) {
                if (value.isJsonNull()) list.pushNull();
                else if (value.isJsonObject()) list.pushMap(toMap(value.getAsJsonObject()));
                else if (value.isJsonArray()) list.pushArray(toArray(value.getAsJsonArray()));
                else if (((JsonPrimitive) value).isBoolean()) list.pushBoolean(value.getAsBoolean());
                else if (((JsonPrimitive) value).isNumber()) list.pushDouble(value.getAsDouble());
                else list.pushString(value.getAsString());
            }
            return list;
        }
    }
}
