/*
 * Lets a test call a wrapper's private callback the way the engine would, by finding the method
 * through reflection.
 */
package com.melsatra;

import java.lang.reflect.Method;

/** Plays the native engine calling a wrapper's private callback (tests only). */
public final class EngineSide {

    private EngineSide() {
    }

    public static Object call(Object wrapper, String name, Object... args) throws Exception {
        // The wrapper's own class is searched before its superclasses. Methods match on name and
        // argument count only, so among overloads of the same arity the first one found wins. If
        // nothing matches, NoSuchMethodException is thrown.
        for (Class<?> c = wrapper.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(wrapper, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
