/*
 * Builds IVideoParams instances as dynamic proxies for tests from a flat list of alternating
 * method names and return values.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Test helper: video params answering the named getters with the given values, the others with 0, false or null. */
public class FakeVideoParams {

    public static IVideoParams of(Object... namesAndValues) {
        Map<String, Object> answers = new HashMap<>();
        // Pairs are read two at a time; an odd count leaves the last name without a value and
        // throws ArrayIndexOutOfBoundsException, and a repeated name keeps the later value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            answers.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return (IVideoParams) Proxy.newProxyInstance(IVideoParams.class.getClassLoader(), new Class<?>[]{IVideoParams.class},
                (proxy, method, args) -> {
                    // A call to setStabilizerWrapper stores its argument, so a later
                    // getStabilizerWrapper returns it.
                    if (method.getName().equals("setStabilizerWrapper")) {
                        answers.put("getStabilizerWrapper", args[0]);
                    }
                    if (answers.containsKey(method.getName())) {
                        return answers.get(method.getName());
                    }
                    Class<?> type = method.getReturnType();
                    // A one-element array of a primitive type holds that type's zero, giving 0 or
                    // false; void and object returns get null.
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
    }
}
