package com.cyrotec.app.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of implementations by interface: a class registered for an interface is created once, on first
 * lookup, through its no-argument constructor, and that instance is handed to every later caller.
 */
public class BaseImplFactory {
    private static final Map<Class<?>, Class<?>> implClasses = new HashMap<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized <T> void register(Class<T> api, Class<? extends T> impl) {
        implClasses.put(api, impl);
        instances.remove(api);
    }

    /** The instance for {@code api}, or null when nothing is registered for it. */
    public static synchronized <T> T getImpl(Class<T> api) {
        Object impl = instances.get(api);
        if (impl == null) {
            Class<?> implClass = implClasses.get(api);
            if (implClass == null) {
                return null;
            }
            try {
                impl = implClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + implClass.getName(), e);
            }
            instances.put(api, impl);
        }
        return api.cast(impl);
    }
}
