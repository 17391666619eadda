package icepick;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Icepick's injector types (Icepick is not served by the registries here): the base
 * class of the {@code X$$Icepick} state savers and the helper that keys their values.
 */
public class Injector {

    /** Saves and restores the {@link State} fields of one class; subclasses chain to super. */
    public static class Object<T> extends Injector {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Reads and writes values under baseKey + field name. */
    public static class Helper {
        private final String baseKey;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
            this.bundlers = bundlers;
        }

        /**
         * Only booleans here; the library's Helper handles many more types.
         */
        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(baseKey + key, value);
        }
    }
}
