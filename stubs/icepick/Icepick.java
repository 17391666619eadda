package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Icepick's entry point (Icepick is not served by the registries here): finds the
 * class {@code X$$Icepick} of the target's class X (or of its nearest superclass that has one) by
 * reflection and lets it save or restore the target's {@link State} fields.
 */
public class Icepick {

    private static final Injector.Object<java.lang.Object> NONE = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new HashMap<>();

    public static <T> void restoreInstanceState(T target, Bundle state) {
        injector(target.getClass()).restore(target, state);
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        injector(target.getClass()).save(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injector(Class<?> cls) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            injector = NONE;
        } else {
            try {
                injector = (Injector.Object<java.lang.Object>) Class.forName(name + "$$Icepick")
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = injector(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the state saver of " + name, e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
