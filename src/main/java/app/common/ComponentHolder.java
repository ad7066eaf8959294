/*
 * provide is synchronized, so threads asking for the same class get one instance. Each class needs
 * an accessible no-argument constructor; otherwise the reflective failure comes wrapped in
 * IllegalStateException. Instances are never removed, so each one lives as long as the registry
 * does.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;

/** The app's one registry of shared components: provide gives the single instance of a class, made on first use. */
public final class ComponentHolder {
    private static final ComponentHolder instance = new ComponentHolder();
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static ComponentHolder getInstance() {
        return instance;
    }

    public synchronized Object provide(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + type.getName(), e);
            }
            components.put(type, component);
        }
        return component;
    }
}
